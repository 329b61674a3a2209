/*
 * Displays a URL passed in an intent extra inside a WebView, with a progress dialog, a network
 * pre-check, a ten-second load timeout and a banner ad. The companion's launch sends URLs
 * containing "pdf" to PdfLoader and all others here under URL_TO_LOAD. onCreate shows the loader
 * first, then either shows an inline error page, finishes when no URL is given, or configures and
 * loads the WebView. A pending filePathCallback is completed in onActivityResult, and the back key
 * walks WebView history before finishing.
 */
package com.ellenix.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.main.AppUtils
import app.main.ViewIds
import app.ifsc.lookup.PdfAwareWebViewClient
import app.ifsc.lookup.WebViewChromeClient
import app.progress.ProgressDialog
import app.utility.ProxyChecker
import app.utility.AdManager
import com.ellenix.R
import com.google.android.gms.ads.AdSize
import common.android.ui.helpers.ActivityLauncher

class Webview : AppCompatActivity() {
	var pageFinished = false
	/**
	 * Completed and set to null in onActivityResult, so each callback receives exactly one value.
	 */
	var filePathCallback: ValueCallback<Array<Uri>?>? = null
	var activity: Activity? = null
	var webView: WebView? = null
	var loader: ProgressDialog? = null
	var pdfMode = false
	/**
	 * Results arriving with any other request code are ignored by onActivityResult.
	 */
	val requestCode = 1001

	/**
	 * Caches the ad container lookup by view id.
	 */
	private var viewCache: HashMap<Int, View>? = null

	override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {

		// Not applied on API 22 and below
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) super.applyOverrideConfiguration(overrideConfiguration)
	}

	/**
	 * The picked URI is delivered as a one-element array; a cancel, a missing intent or missing
	 * data delivers null instead.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

		super.onActivityResult(requestCode, resultCode, intent)

		if (requestCode != this.requestCode || filePathCallback == null) return

		var uri: Uri? = null
		if (getIntent() != null	&& resultCode == Activity.RESULT_OK && intent != null) uri = intent.getData()

		if (uri != null) {

			filePathCallback?.onReceiveValue(arrayOf(uri))
			filePathCallback = null

		} else {

			filePathCallback?.onReceiveValue(null)
			filePathCallback = null

		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {

		// Window features must be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR)

		super.onCreate(savedInstanceState)

		setContentView(R.layout.webview_layout)
		activity = this

		// Dismissed below on a network failure, a missing URL, or by the timeout while
		// pageFinished is false.
		loader = ProgressDialog(this)
			.apply { show() }

		webView = findViewById(R.id.web_view)

		val webSettings = webView!!.settings
		webSettings.setJavaScriptEnabled(true)

		val intent = getIntent()
		if (intent != null) intent.getBooleanExtra("PDF_WEBVIEW", false)

		// Either a configured proxy or no connectivity is enough to show the offline page.
		if (!ProxyChecker.isNoProxyConfigured() || !AppUtils.isNetworkConnected(this)) {

			loader?.dismiss()

			// The asset base URL lets the relative background image resolve against the app's
			// assets.
			webView!!.loadDataWithBaseURL(
				"file:///android_asset/",
				"<html><head></head><body background=\"connection_error.png\"><center>Network issues detected, please go back.</center></body></html>"
				, "text/html", "UTF-8", "")

			ActivityLauncher.showMessage(this, "Network issues detected.")
			// Returning here also skips loading the banner ad.
			return
		}

		// finish() does not return, so the ad code below still runs in this case.
		if (getIntent().getStringExtra("URL_TO_LOAD") == null) {

			loader?.dismiss()
			finish()

		} else {

			webView!!.setWebChromeClient(WebViewChromeClient(this));
			val webViewSettings = webView!!.settings
			// File URLs may not read other file URLs or any origin.
			webViewSettings.setAllowFileAccessFromFileURLs(false)
			webViewSettings.setAllowUniversalAccessFromFileURLs(false)
			webViewSettings.setLoadWithOverviewMode(false);
			webViewSettings.setUseWideViewPort(false);
			webViewSettings.setBuiltInZoomControls(true);
			webViewSettings.setJavaScriptEnabled(true)

			webView!!.setWebViewClient(PdfAwareWebViewClient(this))

			val link = getIntent().getStringExtra("URL_TO_LOAD")
			// Non-null here because the branch above checked the same extra.
			webView!!.loadUrl(link!!)

			// Give up waiting for the page after ten seconds
			Handler().postDelayed({
										  // Runs once, ten seconds after the load starts, on the
										  // thread that created the Handler.
										  if (!pageFinished) {
											  loader?.dismiss()
											  ActivityLauncher.showMessage(this, "Website is taking too much time to load ..")
										  }
									  }, 10000
			)
		}

		// Looks up the ad container once and keeps it cached
		val adContainerId = ViewIds.adContainer
		if (viewCache == null) viewCache = HashMap()
		// The cache is new in each onCreate, so the first lookup always falls through to
		// findViewById.
		var adContainer = viewCache!![adContainerId]
		if (adContainer == null) {

			adContainer = findViewById<View>(adContainerId)
			viewCache!![adContainerId] = adContainer
		}

		// The cast throws if the container is absent or is not a FrameLayout.
		AdManager.BannerAds.loader.loadBanner(AdSize.FULL_BANNER, adContainer as FrameLayout)

	}

	fun onFabWebviewClicked(view: View) {

		webView?.destroy()

		finish()
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

		if (event.action != KeyEvent.ACTION_DOWN) return super.onKeyDown(keyCode, event)

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first moves through WebView history; only with no history left is the WebView
			// destroyed and the activity finished.
			webView?.apply {

				if (canGoBack()) {

					goBack()
					return true
				}
			}

			webView?.destroy()

			if (pdfMode) exitApp()
			else exitApp()

			return true
		}

		return super.onKeyDown(keyCode, event)
	}

	override fun onPause() {

		super.onPause()
		// webView is assigned in onCreate before any early return, so it is set by the time pause
		// or resume runs.
		webView!!.onPause()
	}

	override fun onResume() {

		super.onResume()
		webView!!.onResume()

	}

	fun exitApp() = finish()

	companion object {

		val NO_INSTANCE: Webview? = null

		fun launch(context: Context, url: String) {

			if (url.contains("pdf")) context.startActivity(

				Intent(context, PdfLoader::class.java)
					.putExtra("extraIntentPdfLink", url)
					.putExtra("extraIntentPdfFileName", AppUtils.md5(url) + ".pdf"))

			else context.startActivity(

				Intent(context, Webview::class.java)
					.putExtra("URL_TO_LOAD", url)
					.putExtra("PDF_WEBVIEW", url.contains("pdf")))

		}

	}

}
