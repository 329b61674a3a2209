/*
 * Starts Splash under Robolectric and checks where it leads. Its remote documents come from a
 * temporary folder named by the firestore.dir property. The outcomes covered are straight to
 * HomeActivity, an update dialog, a network message when an HTTP proxy is set, or a toast and
 * finish when the config cannot be parsed. The three system properties and RemoteConfig state are
 * cleared before each test and restored after, so a value set by one test or by the host JVM does
 * not steer the next. The first test sets no folder, so it runs with firestore.dir cleared.
 */
package com.ellenix

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.config.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured once, when the test instance is built and before clear() wipes them, so restore can
     * put back the host's own values, including their absence.
     */
    private val saved = listOf("firestore.dir", "http.proxyHost", "http.proxyPort").associateWith { System.getProperty(it) }

    @Before
    fun clear() {
        saved.keys.forEach { System.clearProperty(it) }
        RemoteConfig.configValues.clear()
        // alertConfig is nulled together with the map, so nothing loaded by an earlier Splash run
        // is seen by this one.
        RemoteConfig.alertConfig = null
    }

    @After
    fun restore() {
        saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        RemoteConfig.configValues.clear()
        RemoteConfig.alertConfig = null
    }

    /** Points the Firestore stand-in at a folder holding these two documents. */
    private fun documents(config: String, update: String) {
        // firestore.dir names the temporary root, and both documents sit in its "Control Panel"
        // subfolder, so the reader is expected to find that folder under the root.
        val dir = folder.newFolder("Control Panel")
        dir.resolve("config.json").writeText(config)
        dir.resolve("update.json").writeText(update)
        System.setProperty("firestore.dir", folder.root.path)
    }

    private fun startSplash(): Splash {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Running the main looper lets the posted load and navigation finish before the assertions
        // look at the result.
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun assertHomeStarted() {
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun sampleDocumentsLoadConfigAndOpenHome() {
        val splash = startSplash()

        assertEquals("https://www.india.gov.in/", RemoteConfig.configValues["privacy_url"])
        assertHomeStarted()
        assertTrue(splash.isFinishing)
        // With the sample documents no dialog was ever shown, so no update prompt and no error
        // message appeared.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerBuildShowsUpdateDialogWhoseButtonsOpenLinkOrGoHome() {
        // buildVersion 2 is expected to count as newer than the app, which brings up the dialog;
        // the config document here is just empty JSON.
        documents("{}", """{"buildVersion": 2, "force": false, "title": "New", "message": "Get it", "link": "https://example.org/app"}""")
        val splash = startSplash()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("New", dialog.findViewById<TextView>(R.id.updateTitle).text.toString())
        assertEquals("Get it", dialog.findViewById<TextView>(R.id.updateSubTitle).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)

        // Robolectric's package manager resolves nothing by default. Registering one browsable
        // handler for the update link gives the button's launch something to resolve to.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/app")).addCategory(Intent.CATEGORY_BROWSABLE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "Browser" } })
        dialog.findViewById<View>(R.id.updateBtn).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://example.org/app", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString)

        // With force false, Not now is visible, and clicking it closes the dialog, starts Home and
        // finishes Splash.
        val notNow = dialog.findViewById<View>(R.id.notNowBtn)
        assertEquals(View.VISIBLE, notNow.visibility)
        notNow.performClick()
        assertFalse(dialog.isShowing)
        assertHomeStarted()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun forcedUpdateHidesNotNow() {
        documents("{}", """{"buildVersion": 2, "force": true}""")
        startSplash()

        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // With force true, Not now is hidden and Home is not started, so the update button is the
        // only action left.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.notNowBtn).visibility)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun proxySetShowsNetworkMessageWithExitAndFetchesNothing() {
        // Only the host is set; the @After restore keeps it from reaching later tests.
        System.setProperty("http.proxyHost", "10.0.0.1")
        val splash = startSplash()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Network issues detected. Sorry for inconveniences", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The empty config map shows that no document was read while the proxy was set.
        assertTrue(RemoteConfig.configValues.isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)
        // Splash finishes only after the positive button is clicked and the looper has run that
        // click's work.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun failedConfigReadShowsMessageAndFinishes() {
        // The config document is not valid JSON, so the read fails before any navigation.
        documents("{ not json", """{"buildVersion": 1}""")
        val splash = startSplash()

        assertEquals("Some problem please try again later.", ShadowToast.getTextOfLatestToast())
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
