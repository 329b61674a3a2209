/*
 * Watches page titles to spot load errors, and answers the page's file-input requests by opening a
 * system chooser whose result returns to the Webview activity.
 */
package app.ifsc.lookup

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ellenix.activities.Webview

class WebViewChromeClient(private val webview: Webview) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
        // Either error title ends the loading state and sets pdfMode on the Webview.
        if (title.contains("The page cannot be found") || title.contains("net::ERR")) {
            webview.loader?.dismiss()
            webview.pdfMode = true
        }
    }

    override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri>?>?, params: FileChooserParams?): Boolean {
        // Double check that we don't have any existing callbacks
        webview.filePathCallback?.onReceiveValue(null)
        webview.filePathCallback = filePathCallback
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "*/*"
        // No extra initial intents, so the chooser lists only apps that handle the GET_CONTENT
        // request.
        val intentArray = emptyArray<Intent>()

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        // The chooser result comes back to the Webview activity under its requestCode.
        webview.startActivityForResult(chooserIntent, webview.requestCode)
        // Returning true tells WebView the request is taken and the stored callback will be
        // answered.
        return true
    }
}
