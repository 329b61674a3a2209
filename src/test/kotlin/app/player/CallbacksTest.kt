/*
 * Each test runs one callback class through three deliveries via check: a JSON body in the shape
 * that callback reads, an HTML body it cannot parse, and an onFailure with an IOException. deliver
 * builds the callback with a listener that records the items, the error and whether it ran on the
 * main looper. It then calls the callback from a fresh thread and pumps the main looper until the
 * listener has fired. A callback that reported straight from the worker thread would still be
 * recorded, but would fail the main-thread assertions.
 */
package app.player

import android.os.Looper
import android.util.MalformedJsonException
import app.model.JobPost
import app.model.JobPostDetail
import app.model.NewsItem
import com.ellenix.TestServer.Companion.waitUntil
import com.squareup.okhttp.Callback
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.Protocol
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.squareup.okhttp.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

/** Each callback gets a good body, a broken body and a failure on another thread, as OkHttp hands them over. */
@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    /**
     * Items are typed List<Any?> so one Outcome serves all three callbacks' element types; check
     * casts them back before reading titles.
     */
    private class Outcome(val items: List<Any?>, val error: Exception?, val onMainThread: Boolean)

    private val request = Request.Builder().url("http://127.0.0.1/").build()

    private fun <T> deliver(make: ((ArrayList<T>, Exception?) -> Unit) -> Callback, body: String?, failure: IOException? = null): Outcome {
        val got = AtomicReference<Outcome>()
        /**
         * Looper.myLooper() is read inside the listener, so it reports the thread the callback
         * delivered on, not the test's thread.
         */
        val callback = make { items, e -> got.set(Outcome(items, e, Looper.myLooper() == Looper.getMainLooper())) }
        Thread {
            // A null body selects the failure path, and the given IOException is passed to
            // onFailure as it is.
            if (body == null) callback.onFailure(request, failure)
            else callback.onResponse(Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build())
        }.apply { start(); join() }
        waitUntil("the callback") { got.get() != null }
        return got.get()
    }

    private fun <T> check(make: ((ArrayList<T>, Exception?) -> Unit) -> Callback, good: String, title: (T) -> String,
                          expected: String, broken: Class<out Exception>, message: String) {
        val ok = deliver(make, good)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(expected), ok.items.map { title(it as T) })
        assertNull(ok.error)
        assertTrue("good body on the main thread", ok.onMainThread)

        val bad = deliver(make, "<html>502 Bad Gateway</html>")
        assertTrue(bad.items.isEmpty())
        // Class and message differ per callback: for the same HTML body NewsCallback reports
        // ArrayIndexOutOfBoundsException with "End of the list", the other two report
        // MalformedJsonException.
        assertEquals(broken, bad.error!!.javaClass)
        assertEquals(message, bad.error.message)
        assertTrue("broken body on the main thread", bad.onMainThread)

        val offline = IOException("offline")
        val failed = deliver(make, null, offline)
        assertTrue(failed.items.isEmpty())
        // assertSame requires the very IOException given to onFailure, not a wrapped or copied
        // one.
        assertSame(offline, failed.error)
        assertTrue("failure on the main thread", failed.onMainThread)
    }

    @Test fun jobsCallback() = check(::JobsCallback, """{"jobs":[{"iJobsID":"7","vJobTitle":"Junior Clerk"}]}""",
        JobPost::vJobTitle, "Junior Clerk", MalformedJsonException::class.java, "Server error , Try again later.")

    @Test fun newsCallback() = check(::NewsCallback, """{"NewsApp":[{"news_heading":"Bank PO"}]}""",
        NewsItem::news_heading, "Bank PO", ArrayIndexOutOfBoundsException::class.java, "End of the list")

    @Test fun jobPostsCallback() = check(::JobPostsCallback, """{"jobPosts":[{"iJobsID":"7","vPostName":"Clerk"}]}""",
        JobPostDetail::vPostName, "Clerk", MalformedJsonException::class.java, "Server error , Try again later.")
}
