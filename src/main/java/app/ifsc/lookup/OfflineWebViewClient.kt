package app.ifsc.lookup

import android.os.Handler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.utility.AdManager
import com.ellenix.activities.WebViewOffline
import com.ellenix.activities.Webview

class OfflineWebViewClient(val offlineActivity: WebViewOffline) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        val current = java.lang.System.currentTimeMillis()
        val minimumDuration: Long = 5000

        // The dialog stays up at least 5000 ms after createdAtMillis. Example: created at 1000 and
        // finished at 3000, so the dismiss is posted for 6000 − 3000 = 3000 ms later.
        if (current - offlineActivity.createdAtMillis > minimumDuration) {
            offlineActivity.progressDialog.dismiss()
        } else {
            // Keep the progress dialog visible until minimumDuration has passed since creation
            Handler().postDelayed({
                offlineActivity.progressDialog.dismiss()
            }, (offlineActivity.createdAtMillis + minimumDuration) - java.lang.System.currentTimeMillis())
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var link = url


        // Unwrap links that carry the real target after the content host prefix
        if (link != null && link.contains("http://contentcarry.com/")) {
            // Removes the prefix with the quote after it, then drops the last two characters. A
            // link with the prefix but not that quote keeps the prefix and still loses two
            // characters.
            link = link
                    .replace("http://contentcarry.com/\"", "")
                    .dropLast(2)
        }

        link?.let {
            // The target opens only when AdManager.helper.showInterstitial runs this lambda, in its
            // own screen, so this page stays where it is.
            AdManager.helper.showInterstitial(offlineActivity) {
                Webview.launch(offlineActivity, it)
            }
        }

        return true
    }
}
