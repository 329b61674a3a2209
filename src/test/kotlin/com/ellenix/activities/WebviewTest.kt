/*
 * Tests the Webview activity against Robolectric's ShadowWebView, which records loaded URLs, data
 * loads, clients and history but fetches nothing. Tests call the registered WebViewClient and
 * WebChromeClient directly to act out a finished page, tapped links and a file pick, and read what
 * was started from the activity or application shadows. The PDF file name is checked against an
 * MD5 hex of the link, computed here. A proxy system property set by one test is cleared after
 * every test.
 */
package com.ellenix.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebviewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A loopback address; the shadow never contacts it.
     */
    private val page = "http://127.0.0.1/page"

    /**
     * http.proxyHost is a JVM-wide system property, so it is cleared to keep the proxy case from
     * reaching other tests.
     */
    @After fun clearProxy() { System.clearProperty("http.proxyHost") }

    private fun open(url: String) = Robolectric.buildActivity(Webview::class.java,
        Intent(app, Webview::class.java).putExtra("URL_TO_LOAD", url)).setup().get()

    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Lower-case hex of the MD5 of the URL's bytes. %032x keeps leading zeros that BigInteger
     * drops, so a digest beginning 0x0f still gives 32 digits.
     */
    private fun md5Hex(s: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    @Test fun loadsTheUrlWithJavaScriptAndClosesTheLoaderWhenThePageFinishes() {
        val activity = open(page)
        val web = shadowOf(activity.webView)
        assertEquals(page, web.lastLoadedUrl)
        assertTrue(activity.webView!!.settings.javaScriptEnabled)
        // The loading dialog is already showing right after setup().
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The shadow never finishes a page by itself, so the client's onPageFinished is called
        // directly.
        web.webViewClient.onPageFinished(activity.webView, page)
        // 11 s of virtual time lets any delayed task run, so the checks below see the state after
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull("no time-out warning once the page is there", ShadowToast.getTextOfLatestToast())
    }

    @Test fun offlineOrBehindAProxyShowsTheLocalErrorPage() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the original network info so the proxy case can put the device back online.
        val offline = cm.activeNetworkInfo
        for (cause in listOf("offline", "proxy")) {
            // The offline case removes the active network; the proxy case restores it but sets a
            // proxy host.
            if (cause == "offline") shadowOf(cm).setActiveNetworkInfo(null)
            else { shadowOf(cm).setActiveNetworkInfo(offline); System.setProperty("http.proxyHost", "127.0.0.1") }
            val web = shadowOf(open(page).webView)
            // In both cases nothing is loaded by URL. The error page is loaded as data with an
            // asset base URL, so its relative image name resolves from assets.
            assertNull(cause, web.lastLoadedUrl)
            assertEquals(cause, "file:///android_asset/", web.lastLoadDataWithBaseURL.baseUrl)
            assertTrue(cause, web.lastLoadDataWithBaseURL.data.contains("background=\"connection_error.png\""))
            assertEquals(cause, "Network issues detected.", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test fun pdfLinksGoToPdfLoaderAndPlayStoreLinksAreBlocked() {
        val activity = open(page)
        val client = shadowOf(activity.webView).webViewClient
        val started = shadowOf(app)

        // Returning true stops the WebView from loading the store link; nothing is started and the
        // screen stays open.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, link("https://play.google.com/store/apps/details?id=x")))
        assertNull(started.nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertFalse("ordinary links stay in the page", client.shouldOverrideUrlLoading(activity.webView, link("$page/next")))

        val pdf = "http://127.0.0.1/files/notice.pdf"
        // A .pdf link is taken over, handed to PdfLoader under the name md5Hex(link) + ".pdf", and
        // the Webview screen finishes.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, link(pdf)))
        val intent = started.nextStartedActivity
        assertEquals(PdfLoader::class.java.name, intent.component!!.className)
        assertEquals(pdf, intent.getStringExtra("extraIntentPdfLink"))
        assertEquals(md5Hex(pdf) + ".pdf", intent.getStringExtra("extraIntentPdfFileName"))
        assertTrue(activity.isFinishing)
    }

    @Test fun launchSendsPdfUrlsToPdfLoaderAndOthersToWebview() {
        val host = open(page)
        // A URL with no .pdf ending but with type=pdf in its query is still routed to PdfLoader.
        Webview.launch(host, "http://127.0.0.1/notice?type=pdf")
        val pdf = shadowOf(host).nextStartedActivity
        assertEquals(PdfLoader::class.java.name, pdf.component!!.className)
        assertEquals(md5Hex("http://127.0.0.1/notice?type=pdf") + ".pdf", pdf.getStringExtra("extraIntentPdfFileName"))

        Webview.launch(host, page)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(Webview::class.java.name, web.component!!.className)
        assertEquals(page, web.getStringExtra("URL_TO_LOAD"))
    }

    @Test fun fileChooserHandsThePickedFileOrNullToThePage() {
        val activity = open(page)
        val answers = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>?> { answers += it }
        val chrome = shadowOf(activity.webView).webChromeClient

        // Returning true means the activity keeps the callback and must answer it; the chooser is
        // started with request code 1001 and wraps ACTION_GET_CONTENT.
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, request.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_GET_CONTENT, (request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        val picked = Uri.parse("content://media/external/file/7")
        // receiveResult hands the picked URI back to the activity as the result of that request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), answers.single())

        chrome.onShowFileChooser(activity.webView, callback, null)
        val again = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick with no data must still call the callback, this time with null.
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, answers.size)
        assertNull("a cancelled pick still answers", answers[1])
    }

    @Test fun backWalksThePageHistoryThenLeaves() {
        val activity = open(page)
        // Two history entries, so one step back is possible.
        shadowOf(activity.webView).pushEntryToHistory(page)
        shadowOf(activity.webView).pushEntryToHistory("$page/next")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

        // The first back press moves the WebView back one page instead of leaving. The test
        // expects the second press to finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertTrue(activity.isFinishing)
    }
}
