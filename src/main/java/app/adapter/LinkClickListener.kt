/*
 * Opens an IconText item's link in the Webview activity, using the context of the view it was
 * given.
 */
package app.adapter

import android.view.View
import app.model.IconText
import com.ellenix.activities.Webview

class LinkClickListener(val view: View, private val item: IconText): View.OnClickListener {

    override fun onClick(v: View?) {
        Webview.launch(context = view.context, url = item.link)
    }
}
