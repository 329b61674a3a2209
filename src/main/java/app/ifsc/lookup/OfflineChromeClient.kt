/*
 * Watches the titles a WebView reports. When a title contains either of two error markers, it
 * dismisses the offline screen's progress dialog and sets its fromPdf flag.
 */
package app.ifsc.lookup

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ellenix.activities.WebViewOffline

class OfflineChromeClient(private val offline: WebViewOffline) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        if (title.contains("The page cannot be found") ||
            title.contains("net::ERR")) {
            offline.progressDialog.dismiss()
            offline.fromPdf = true
        }
    }
}
