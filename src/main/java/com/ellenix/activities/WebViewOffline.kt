/*
 * Renders an HTML string from the launching intent in a WebView that uses offline Chrome and
 * WebView clients, with a progress dialog shown at start and a banner ad. If no content arrives,
 * it dismisses the dialog and closes. Leaving through back or the fab goes through an interstitial
 * ad, and the WebView is paused and resumed along with the activity.
 */
package com.ellenix.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.progress.ProgressDialog
import app.utility.AdManager
import app.ifsc.lookup.OfflineChromeClient
import app.ifsc.lookup.OfflineWebViewClient
import com.ellenix.R
import com.google.android.gms.ads.AdSize

class WebViewOffline : AppCompatActivity() {

    private var webView: WebView? = null

    /**
     * Assigned early in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: ProgressDialog

    val createdAtMillis = System.currentTimeMillis()
    /**
     * True when the launcher passed PDF_WEBVIEW; onBackPressed reads it to decide how to leave.
     */
    var fromPdf = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before setContentView, otherwise the window throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_offline)

        /* Creating progress dialog */

        progressDialog = ProgressDialog(this)

        progressDialog.show()

        webView = findViewById(R.id.web_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        fromPdf = intent?.getBooleanExtra("PDF_WEBVIEW", false) ?: false

        if (intent.getStringExtra("CONTENT_TO_LOAD") != null) {

            val content = intent.getStringExtra("CONTENT_TO_LOAD")

            webView!!.webChromeClient = OfflineChromeClient(this@WebViewOffline)


            webView!!.webViewClient = OfflineWebViewClient( this )

            // With a null base URL, relative links and resources have no origin to resolve
            // against, so the HTML has to be self-contained.
            webView!!.loadDataWithBaseURL(null, content!!, "text/html; charset=UTF-8", "utf-8", null)

        } else {
            // The dialog is dismissed before finishing, so it is not left attached to a closing
            // window.
            progressDialog.dismiss()

            finish()
        }

        AdManager.BannerAds.loader.loadBanner(AdSize.FULL_BANNER, findViewById<FrameLayout>(R.id.adContainer)) {}


    }

    /* This listener handles fab click of this activity */
    fun onFabWebviewClicked(view: View) {
        finish()
        AdManager.helper.showInterstitial(this) { finish() }
    }

    override fun onBackPressed() {
        if(fromPdf) {
            super.onBackPressed()
        }
        // Leaving waits until AdManager.helper.showInterstitial invokes the callback.
        AdManager.helper.showInterstitial(this) { super.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()

        // webView is assigned in onCreate, which runs before onResume, so the !! holds as long as
        // the layout contains web_view.
        webView!!.onResume()
    }

    override fun onPause() {
        super.onPause()

        webView!!.onPause()
    }

    companion object {
        private val TAG = this::class.java.simpleName
    }
}
