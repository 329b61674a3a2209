/*
 * Drives a Webview screen: page completion dismisses its loader and marks it finished, while
 * navigation is filtered so store links go nowhere and PDF links move to PdfLoader.
 */
package app.ifsc.lookup

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.main.AppUtils
import com.ellenix.activities.PdfLoader
import com.ellenix.activities.Webview

class PdfAwareWebViewClient(private val webview: Webview) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        webview.loader?.dismiss()
        webview.pageFinished = true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives the string "null", which matches neither case and returns false.
        val url = request?.url.toString()
        when {
            // Returning true without loading anything drops this navigation, so the current page
            // stays.
            url.contains("https://play.google.com/") -> return true
            url.endsWith(".pdf") -> {
                webview.startActivity(Intent(webview, PdfLoader::class.java).apply {
                    putExtra("extraIntentPdfLink", url)
                    // The file name is the md5 of the URL plus .pdf, so the same link always maps
                    // to the same name.
                    putExtra("extraIntentPdfFileName", AppUtils.md5(url) + ".pdf")
                })
                // Finishing removes the Webview screen, so it is not left behind the PDF screen.
                webview.finish()
                return true
            }
            else -> return false
        }
    }
}
