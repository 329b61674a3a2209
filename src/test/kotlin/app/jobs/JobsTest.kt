/*
 * Drives HomeActivity's Jobs tab end to end against a local TestServer. Rows arrive ten per page,
 * paging is triggered through the adapter's onLoadMore, and each tap or share is checked through
 * the intent Robolectric records. RemoteConfig.configValues chooses the API, either jobsV2
 * categories or the jobsApiVersion 1 endpoints, so each test fills it first and tearDown clears
 * it. pinClock shifts the default time zone to fix the relative "ago" texts. CountDownLatches hold
 * server replies back so that late arrivals can be tested.
 */
package app.jobs

import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.JobListAdapter
import app.config.RemoteConfig
import app.model.NewsItem
import com.ellenix.HomeActivity
import com.ellenix.R
import com.ellenix.TestServer
import com.ellenix.TestServer.Companion.waitUntil
import com.ellenix.activities.JobDetailActivity
import com.ellenix.activities.WebViewOffline
import com.ellenix.activities.Webview
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.jsoup.Jsoup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh server for every test, since JUnit builds a new instance per test method; tearDown
     * closes it.
     */
    private val server = TestServer()
    /**
     * Read when the instance is built, before pinClock changes it, so tearDown can restore it.
     */
    private val savedZone = TimeZone.getDefault()
    private val minute = 60_000L
    private val hour = 60 * minute

    @After fun tearDown() {
        server.close()
        RemoteConfig.configValues.clear()
        TimeZone.setDefault(savedZone)
    }

    /** Moves the default time zone so that the wall clock reads [h]:[m] now. */
    private fun pinClock(h: Int, m: Int) {
        val day = 24 * hour
        // The offset is the target time of day minus the current UTC time of day. For example, a
        // target of 18:00 at 10:00 UTC gives +8 hours.
        var offset = (h * hour + m * minute) - Math.floorMod(Date().time, day)
        // Wraps the offset into (−12 h, +12 h]. At 05:00 UTC a target of 18:00 first gives +13 h,
        // which becomes −11 h, so the clock reads 18:00 of the day before. The result fits in the
        // Int that SimpleTimeZone takes.
        if (offset > day / 2) offset -= day
        if (offset <= -day / 2) offset += day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "Pinned"))
    }

    /**
     * A timestamp ago milliseconds before now, in the default zone, so after pinClock it reads as
     * pinned wall-clock time; a negative ago lies in the future.
     */
    private fun stamp(ago: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(Date().time - ago))

    /**
     * An active_from five hours back produces the "5 hours ago" text, and the description's two
     * list links are what the offline page turns into buttons.
     */
    private fun news(heading: String) = mapOf("active_from" to stamp(5 * hour), "active_to" to "2030-05-20 11:00:00",
        "news_heading" to heading, "news_description" to "<p>$heading</p><ul><li><a href=\"http://127.0.0.1/apply\">Apply online</a></li>" +
            "<li><a href=\"http://127.0.0.1/notice.pdf\">Notification (PDF)</a></li></ul>")

    /** Starts Home and taps the Jobs tab; returns Home and the tab's list. */
    private fun jobsTab(home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()): Pair<HomeActivity, RecyclerView> {
        // Setting selectedItemId acts like tapping the tab in the bottom bar.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navBtnJobs
        var tab: Fragment? = null
        waitUntil("the jobs tab") {
            // Either fragment class may host the tab, so both are accepted, but only once its view
            // exists, so requireView below has a view.
            tab = home.supportFragmentManager.fragments.firstOrNull { (it is JobsFragment || it is JobsFragment2) && it.view != null }
            tab != null
        }
        // In the V2 test the list's parent is used as the header that holds the category name and
        // its picker.
        return home to tab!!.requireView().findViewById(R.id.recyclerView)
    }

    private fun count(list: RecyclerView) = list.adapter!!.itemCount

    private fun row(list: RecyclerView, i: Int): View {
        // Idling first lets pending layout run so the row is bound; the row must be laid out, or
        // the !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun pick(item: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws if no entry has this text, which stops the test at the pick.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // Builds the row through the adapter so the click carries a real view, as the dialog's own
        // list would.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    /**
     * Sharing is expected as a chooser wrapping an ACTION_SEND; this checks both layers and
     * returns the text to be shared.
     */
    private fun sharedText(chooser: Intent): String {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test fun jobsTabV2ListsPagesSwitchesCategoryOpensAndShares() {
        // With the clock at 18:00, the five-hours-ago active_from falls at 13:00 of the same day.
        pinClock(18, 0)
        // Twenty-five items, so pages at offsets 0, 10 and 20 hold 10, 10 and 5 rows.
        val latest = List(25) { news("Latest job $it") }
        val lateAnswer = CountDownLatch(1)
        server.json("/news/") { hit ->
            if (hit.uri.endsWith("latest?offset=20")) lateAnswer.await()
            val items = if (hit.uri.startsWith("/news/bank")) listOf(news("Bank PO")) else latest
            // Pages by the number after offset=, ten items at a time; Bank has one item at offset
            // 0.
            Gson().toJson(mapOf("NewsApp" to items.drop(hit.uri.substringAfter("offset=").toInt()).take(10)))
        }
        // linkedMapOf keeps insertion order, so Latest is the first category and the one shown at
        // start.
        RemoteConfig.configValues["jobsV2"] = linkedMapOf("Latest" to "${server.url}/news/latest?offset=", "Bank" to "${server.url}/news/bank?offset=")
        val (home, list) = jobsTab()
        val header = list.parent as View

        waitUntil("the first page") { count(list) == 10 }
        assertEquals("Latest", header.text(R.id.categoryName))
        // The active_to value 2030-05-20 11:00:00 is shown as a date only, and active_from is
        // shown in words relative to the pinned clock.
        assertEquals(listOf("Latest job 0", "May 20, 2030", "5 hours ago"),
            listOf(R.id.jobTitle, R.id.lastDateValue, R.id.datePosted).map { row(list, 0).text(it) })

        (list.adapter as JobListAdapter<*>).onLoadMore!!()
        waitUntil("the next page") { count(list) == 20 }

        // The third page is still on its way when another category is picked, and stays out of it.
        (list.adapter as JobListAdapter<*>).onLoadMore!!()
        // Waits until the held third request has reached the server before switching category.
        waitUntil("the third page's request") { server.hits.size == 3 }
        header.findViewById<View>(R.id.categoryContainer).performClick()
        pick("Bank")
        lateAnswer.countDown()
        // Four hits in all, three Latest pages and the first Bank page, after which the list holds
        // the single Bank row.
        waitUntil("the other category") { server.hits.size == 4 && count(list) == 1 }
        // Gives the released third page time to arrive, so the checks below show it was not added
        // to Bank.
        Thread.sleep(300)
        assertEquals("Bank", header.text(R.id.categoryName))
        assertEquals("Bank PO", row(list, 0).text(R.id.jobTitle))
        assertEquals(1, count(list))
        assertEquals(listOf("/news/latest?offset=0", "/news/latest?offset=10", "/news/latest?offset=20", "/news/bank?offset=0"),
            server.hits.map { it.uri })

        row(list, 0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WebViewOffline::class.java.name, opened.component!!.className)
        // The tapped row's HTML goes in the CONTENT_TO_LOAD extra. Its list links come back as
        // a.btn buttons inside ul.button-container, with no li left.
        val page = Jsoup.parse(opened.getStringExtra("CONTENT_TO_LOAD")!!)
        assertEquals(listOf("Apply online", "Notification (PDF)"), page.select("ul.button-container > a.btn").map { it.text() })
        assertTrue(page.select("li").isEmpty())
        val offline = Robolectric.buildActivity(WebViewOffline::class.java, opened).setup().get()
        val web = offline.findViewById<WebView>(R.id.web_view)
        @Suppress("DEPRECATION")
        assertTrue("a tapped link opens in the Webview alone", shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://127.0.0.1/apply"))
        assertEquals("http://127.0.0.1/apply", shadowOf(offline).nextStartedActivity.getStringExtra("URL_TO_LOAD"))

        row(list, 0).findViewById<View>(R.id.shareJob).performClick()
        // The shared text starts with the tapped item's heading.
        assertTrue(sharedText(shadowOf(home).nextStartedActivity).startsWith("Bank PO"))
    }

    @Test fun jobsTabV1ListsPagesWithStatesAndOpensAJobWithItsPosts() {
        // Eleven jobs paged by the request's iCount, so pages hold 10 rows and then 1; vStateIDs
        // alternates between 0 and 1.
        server.json("/jobs") { hit ->
            val jobs = List(11) { mapOf("iJobsID" to "${it + 1}", "vJobTitle" to "Junior Clerk $it", "dJobDate" to "2024-05-${10 + it}",
                "vStateIDs" to "${it % 2}") }
            Gson().toJson(mapOf("jobs" to jobs.drop(hit.field("iCount")!!.toInt()).take(10)))
        }
        val post = mapOf("vPostName" to "Clerk", "iNoPost" to "12", "vSalary" to "Rs 25,500", "vQualification" to "Graduate",
            "vAgeLimit" to "18-27", "dLastDate" to "2030-05-20", "vApplyLink" to "http://127.0.0.1/apply")
        // Only job 1 has a post; any other id gets an empty list.
        server.json("/job") { hit -> Gson().toJson(mapOf("jobPosts" to if (hit.field("iJobsID") == "1") listOf(post) else emptyList())) }
        // jobsApiVersion 1 switches the tab to the jobs_url and job_url endpoints, and
        // job_metadata maps state ids to names.
        RemoteConfig.configValues += mapOf("jobsApiVersion" to 1, "jobs_url" to "${server.url}/jobs", "job_url" to "${server.url}/job",
            "job_metadata" to """[{"iStateID":"0","vStateName":"ALL"},{"iStateID":"1","vStateName":"Kerala"}]""")
        val (home, list) = jobsTab()

        waitUntil("the first page") { count(list) == 10 }
        assertEquals("Junior Clerk 0", row(list, 0).text(R.id.jobTitle))
        // In V1 the date column shows dJobDate as sent, without reformatting.
        assertEquals("2024-05-10", row(list, 0).text(R.id.lastDateValue))
        // State 0, named ALL, is shown as All States; state 1 is shown by its name.
        assertEquals(listOf("All States", "Kerala"), (0..1).map { row(list, it).text(R.id.stateTextView) })
        (list.adapter as JobListAdapter<*>).onLoadMore!!()
        waitUntil("the next page") { count(list) == 11 }
        // The second request asks from iCount 10, after the first page's ten rows.
        assertEquals(listOf("0", "10"), server.hits.map { it.field("iCount") })

        row(list, 0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(JobDetailActivity::class.java.name, opened.component!!.className)
        // jobID is passed as the Int 1, although iJobsID arrives as the string "1".
        assertEquals(1, opened.extras!!.get("jobID"))
        assertEquals("Junior Clerk 0", opened.getStringExtra("jobTITLE"))

        val detail = Robolectric.buildActivity(JobDetailActivity::class.java, opened).setup().get()
        val posts = detail.findViewById<RecyclerView>(R.id.recyclerJobs)
        waitUntil("the posts") { posts.adapter?.itemCount == 1 }
        // The detail screen asks for posts with the tapped job's id.
        assertEquals("1", server.hits.last().field("iJobsID"))
        assertEquals("Junior Clerk 0", detail.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(listOf("Clerk", "12", "Rs 25,500", "Graduate", "18-27", "2030-05-20"),
            listOf(R.id.txt_jobposttitle, R.id.txt_jobpostnoofpost, R.id.txt_jobpostpayscal, R.id.txt_jobpostqualification,
                R.id.txt_jobpostagelimit, R.id.txt_jobpostlastdate).map { row(posts, 0).text(it) })

        row(posts, 0).findViewById<View>(R.id.btn_howtoapply).performClick()
        val apply = shadowOf(detail).nextStartedActivity
        assertEquals(Webview::class.java.name, apply.component!!.className)
        // The how-to-apply button opens Webview with the post's vApplyLink.
        assertEquals("http://127.0.0.1/apply", apply.getStringExtra("URL_TO_LOAD"))

        detail.findViewById<View>(R.id.shareJob).performClick()
        assertTrue(sharedText(shadowOf(detail).nextStartedActivity).startsWith("Junior Clerk 0"))
    }

    @Test fun leavingHomeBeforeTheJobsPageArrivesIsSafe() {
        // Both API versions share one server, so server.hits counts across rounds: 1 after the
        // first request, 2 after the second.
        for (version in listOf(1, 2)) {
            val answer = CountDownLatch(1)
            // The reply is held back until Home has been destroyed.
            server.json("/v$version/") { answer.await(); """{"jobs":[],"NewsApp":[]}""" }
            // jobsApiVersion is overwritten each round and selects the /v1/ or /v2/ endpoint.
            RemoteConfig.configValues += mapOf("jobsApiVersion" to version, "jobs_url" to "${server.url}/v1/",
                "jobsV2" to mapOf("Latest" to "${server.url}/v2/?offset="))
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
            jobsTab(home.get())
            waitUntil("the request") { server.hits.size == version }
            // Home goes through its whole teardown while the request is still pending.
            home.pause().stop().destroy()
            answer.countDown()
            Thread.sleep(300)
            // Runs whatever the late reply posted after destroy; the test passes if nothing
            // throws.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test fun postedTimeIsToldInWords() {
        pinClock(12, 35)
        // Under a minute reads "moments ago", 90 seconds "a minute ago" and 90 minutes "an hour
        // ago". Days are rounded down, so 30 h gives 1 day and 75 h gives 3 days, and a stamp an
        // hour ahead reads "in the future".
        val cases = listOf(30_000L to "moments ago", 90_000L to "a minute ago", 10 * minute to "10 minutes ago",
            90 * minute to "an hour ago", 5 * hour to "5 hours ago", 30 * hour to "1 day ago", 75 * hour to "3 days ago",
            -hour to "in the future")
        // Each case becomes a NewsItem with active_from set from its duration; the adapter is
        // driven without any RecyclerView.
        val adapter = JobListAdapter(ArrayList(cases.map { NewsItem(active_from = stamp(it.first), active_to = "2030-05-20 11:00:00") }), 2)
        // A parent with the app theme, so the row layout's themed views can inflate.
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))
        val shown = cases.indices.map { i ->
            adapter.onCreateViewHolder(parent, 2).also { adapter.onBindViewHolder(it, i) }.itemView.text(R.id.datePosted)
        }
        assertEquals(cases.map { it.second }, shown)
    }
}
