/*
 * Exercises HomeActivity under Robolectric: bottom navigation and the page each tab shows, the
 * share, rate and privacy buttons, the back dialog, and the repeating no-internet banner. Started
 * activities are read back in order from the application shadow through nextStarted, and dialogs
 * through ShadowDialog's latest one. RemoteConfig values set by a test pick the jobs fragment
 * class and the privacy page. The map is cleared around each test so those values do not carry
 * over.
 */
package com.ellenix

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.config.RemoteConfig
import app.jobs.HomeScreen
import app.jobs.JobsFragment
import app.jobs.JobsFragment2
import app.jobs.NewsFragment
import app.jobs.ShoppingFragment
import app.main.AppUtils
import com.ellenix.activities.Webview
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both the rate action and the privacy dialog's negative button are expected to open this
     * store page with a VIEW intent.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.ellenix&hl=en"

    @Before
    @After
    fun reset() = RemoteConfig.configValues.clear()

    private fun startHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return home
    }

    /**
     * idle runs only tasks already due and does not move the looper's clock, so delayed work such
     * as the connectivity check does not run here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    private fun assertSharedApp() {
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real SEND intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload exists from API 33 on.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(AppUtils.shareMessage, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun assertOpenedStore() {
        val rate = nextStarted()
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(store, rate.dataString)
    }

    @Test
    fun bottomNavigationSelectsEachTabAndJobsVersionPicksFragment() {
        // With version 1 the jobs page should hold JobsFragment; version 2 further down expects
        // JobsFragment2 instead.
        RemoteConfig.configValues["jobsApiVersion"] = 1
        val home = startHome()
        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        val tabs = listOf(
            R.id.navBtnNews to NewsFragment::class.java,
            R.id.navBtnShopping to ShoppingFragment::class.java,
            R.id.navBtnJobs to JobsFragment::class.java,
            R.id.navBtnServices to HomeScreen::class.java)
        for ((button, page) in tabs) {
            home.findViewById<View>(button).performClick()
            idle()
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, by
            // default the position, so "f3" is the fourth page.
            assertEquals(page, home.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.javaClass)
        }
        // Services is the last button clicked, so ending on page 0 shows that it selects the first
        // page.
        assertEquals(0, pager.currentItem)

        RemoteConfig.configValues["jobsApiVersion"] = 2
        // A fresh HomeActivity is built so its jobs page is created after the version changed to
        // 2.
        val other = startHome()
        other.findViewById<View>(R.id.navBtnJobs).performClick()
        idle()
        assertEquals(3, other.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(JobsFragment2::class.java, other.supportFragmentManager.findFragmentByTag("f3")!!.javaClass)
    }

    @Test
    fun shareRateAndPrivacyButtons() {
        RemoteConfig.configValues["privacy_url"] = "https://www.india.gov.in/privacy"
        val home = startHome()

        home.findViewById<View>(R.id.shareApp).performClick()
        assertSharedApp()
        home.findViewById<View>(R.id.rateApp).performClick()
        assertOpenedStore()

        home.findViewById<View>(R.id.privacy).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val web = nextStarted()
        assertEquals(Webview::class.java.name, web.component!!.className)
        assertEquals("https://www.india.gov.in/privacy", web.getStringExtra("URL_TO_LOAD"))

        home.findViewById<View>(R.id.privacy).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertOpenedStore()
    }

    @Test
    fun backShowsDialogWhoseOptionsShareRateAndExit() {
        val home = startHome()

        // Back is expected to show a dialog instead of finishing; isFinishing stays false until
        // the dialog's exit option is clicked.
        home.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(home.isFinishing)

        // The back dialog's share and rate options start the same intents as the toolbar buttons,
        // so the same helpers check them.
        dialog.findViewById<View>(R.id.shareAppDialog).performClick()
        assertSharedApp()
        dialog.findViewById<View>(R.id.rateApp).performClick()
        assertOpenedStore()
        dialog.findViewById<View>(R.id.exit).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun noInternetBannerFollowsConnectivityEveryThreeSeconds() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val banner = home.findViewById<View>(R.id.noInternetView)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        // transport replaces the active network's capabilities. A null type leaves them with no
        // transport at all, which the banner check is expected to read as offline.
        fun transport(type: Int?) = shadowOf(cm).setNetworkCapabilities(network,
            ShadowNetworkCapabilities.newInstance().also { caps -> type?.let { shadowOf(caps).addTransportType(it) } })

        transport(NetworkCapabilities.TRANSPORT_WIFI)
        // Moving the clock 3 s ahead lets the periodic connectivity check run, so the banner must
        // reflect each change within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, banner.visibility)

        transport(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, banner.visibility)

        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, banner.visibility)

        // After destroy the repeating check is expected to have stopped. Dropping the transport
        // then leaves the banner GONE, as the cellular step left it.
        controller.pause().stop().destroy()
        transport(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("no checks once Home is gone", View.GONE, banner.visibility)
    }
}
