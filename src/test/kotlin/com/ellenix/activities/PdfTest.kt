/*
 * Tests PDF download and viewing. PdfLoader takes a link and a file name, saves the file under
 * "Digital Bharatam/Others" in the app's external files directory, and then shows
 * PdfViewerFragment. A local TestServer answers per route and records hits, and waitUntil polls
 * because the download finishes off the main thread. An in-memory two-page PDF lets the viewer's
 * page controls be checked. Other tests run FileDownloadTask directly with a DownloadManager,
 * gathering its progress, status and file callbacks into CopyOnWriteArrayLists so the test thread
 * can read whatever the callbacks add.
 */
package com.ellenix.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.jobs.PdfViewerFragment
import app.main.AppUtils
import app.utility.FileDownloadTask
import com.ellenix.R
import com.ellenix.TestServer
import com.ellenix.TestServer.Companion.waitUntil
import com.ellenix.utils.DownloadManager
import com.ellenix.utils.DownloadManager.DownloadStatus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PdfTest {
    /**
     * The application context, used for the files directory and for building Intents.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server for each test instance, closed in stop().
     */
    private val server = TestServer()
    /**
     * A getter, so the path is worked out again on every use.
     */
    private val others get() = File(app.getExternalFilesDir(null), "Digital Bharatam/Others")

    /** A two-page PDF 1.4 with its xref offsets computed. */
    private val pdf: ByteArray = run {
        // Four objects: the catalog, a page tree with Kids 3 and 4 and Count 2, and two 595 ×
        // 842-point pages.
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>", "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>")
        val out = StringBuilder("%PDF-1.4\n")
        // Records out.length before appending each object, which gives that object's byte offset
        // because all the text is ASCII. The first object starts at 9, right after "%PDF-1.4\n".
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        // The xref covers 5 entries: the free object 0 plus the four objects.
        out.append("xref\n0 5\n0000000000 65535 f \n")
        // Each offset is padded to 10 digits, so every entry is exactly 20 bytes including the
        // trailing space and newline.
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        // startxref points at the xref's own offset, and /Size 5 matches the number of xref
        // entries.
        out.append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString().toByteArray()
    }

    @After fun stop() = server.close()

    /**
     * Only create(), so the progress UI can be checked before the viewer shows, and the test
     * drives the rest of the lifecycle through the returned controller.
     */
    private fun loader(link: String, name: String) = Robolectric.buildActivity(PdfLoader::class.java,
        Intent(app, PdfLoader::class.java).putExtra("extraIntentPdfLink", link).putExtra("extraIntentPdfFileName", name)).create()

    /**
     * The registry is never moved past its initial state; DownloadManager just receives it as its
     * lifecycle.
     */
    private fun manager(): DownloadManager {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        return DownloadManager(app, owner.lifecycle)
    }

    /**
     * Null until the fragment has been added to fragmentContainer.
     */
    private fun viewer(activity: PdfLoader) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as PdfViewerFragment?

    @Test fun downloadsThePdfShowingProgressThenShowsTheViewer() {
        server.route("/notice.pdf") { Triple(200, "application/pdf", pdf) }
        val controller = loader("${server.url}/notice.pdf", "notice.pdf")
        val activity = controller.get()
        val bar = activity.findViewById<ProgressBar>(R.id.downloadProgressBar)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressContainer).visibility)
        // A max of 1000 means progress counts tenths of a percent: 1000 is 100%, and 1 is 0.1%.
        assertEquals("tenths of a percent", 1000, bar.max)

        // Polls in real time, because the download runs on another thread.
        waitUntil("the viewer") { viewer(activity) != null }
        val file = File(others, "notice.pdf")
        assertArrayEquals(pdf, file.readBytes())
        assertEquals(1000, bar.progress)
        assertEquals("100%", activity.findViewById<TextView>(R.id.progressText).text.toString())
        assertEquals(file.absolutePath, viewer(activity)!!.requireArguments().getString("bundleExtraPdfPath"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragmentContainer).visibility)

        // The loader was only created, so it is started and resumed before the page controls are
        // used.
        controller.start().resume()
        val page = activity.findViewById<TextView>(R.id.currentPosition)
        val next = activity.findViewById<TextView>(R.id.nextBtn)
        assertEquals("1 / 2", page.text.toString())
        next.performClick()
        assertEquals("2 / 2", page.text.toString())
        // On page 2 of 2 there is no next page, so the button is disabled.
        assertFalse(next.isEnabled)
        activity.findViewById<View>(R.id.previousBtnIcon).performClick()
        assertEquals("1 / 2", page.text.toString())

        // The file is opened once, however often the screen comes back, and closed with it.
        val descriptors = { File("/proc/self/fd").listFiles()!!.count { runCatching { it.canonicalFile == file }.getOrDefault(false) } }
        // Counts the entries in /proc/self/fd whose target resolves to the file; an entry that
        // cannot be resolved counts as no match.
        assertEquals(1, descriptors())
        // Three full pause, stop, restart, start and resume cycles.
        repeat(3) { controller.pause().stop().restart().start().resume() }
        assertEquals("1 / 2", page.text.toString())
        assertEquals("no descriptor opened again", 1, descriptors())
        controller.pause().stop().destroy()
        assertEquals("the descriptor is closed", 0, descriptors())
    }

    @Test fun downloadReportsProgressInTenthsOfAPercent() {
        // 40000 bytes whose values repeat every 256. The size must show up as several progress
        // steps.
        val body = ByteArray(40_000) { it.toByte() }
        server.route("/big.pdf") { Triple(200, "application/pdf", body) }
        val progress = CopyOnWriteArrayList<Int>()
        val ready = CopyOnWriteArrayList<File>()
        val manager = manager().apply { onProgress = { progress += it }; onFileReady = { ready += it } }
        others.mkdirs()
        FileDownloadTask(manager, "${server.url}/big.pdf", others, "big.pdf").execute()

        waitUntil("the file") { ready.isNotEmpty() }
        assertEquals(File(others, "big.pdf"), ready.single())
        assertTrue("several steps: $progress", progress.size > 1)
        // The list equals its sorted, de-duplicated copy only if every step is strictly larger
        // than the one before.
        assertEquals(progress.sorted().distinct(), progress)
        // The first report is partial, neither 0 nor complete.
        assertTrue(progress.first() in 1..999)
        assertEquals(1000, progress.last())
    }

    @Test fun downloadErrorsReportTheirStatus() {
        server.route("/gone.pdf") { Triple(404, "text/plain", "not found".toByteArray()) }
        // A redirect status with an HTML body must end the same way as a 404.
        server.route("/moved.pdf") { Triple(302, "text/html", "<a href=\"/files/moved.pdf\">moved</a>".toByteArray()) }
        others.mkdirs()
        // The third case passes a null URL and expects LINK_FILE_NULL instead of a network error.
        for ((url, status) in listOf("${server.url}/gone.pdf" to DownloadStatus.ERROR_PDF_NOT_FOUND,
                "${server.url}/moved.pdf" to DownloadStatus.ERROR_PDF_NOT_FOUND, null to DownloadStatus.LINK_FILE_NULL)) {
            val statuses = CopyOnWriteArrayList<DownloadStatus>()
            val ready = CopyOnWriteArrayList<File>()
            val manager = manager().apply { onStatusChanged = { statuses += it }; onFileReady = { ready += it } }
            // Waits for the task's result, then idles the main looper so callbacks posted to it
            // arrive before the lists are checked.
            FileDownloadTask(manager, url, others, "gone.pdf").execute().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(status), statuses)
            assertTrue("$status", ready.isEmpty())
            // After each failure, no file with the target name may remain.
            assertFalse("$status", File(others, "gone.pdf").exists())
        }
    }

    @Test fun aDownloadedPdfCanBeSharedAndOpenedInAnotherApp() {
        others.mkdirs()
        // The file already exists, so the loader should show it without going to the network.
        File(others, "kept.pdf").writeBytes(pdf)
        val controller = loader("${server.url}/kept.pdf", "kept.pdf")
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("a kept file is shown at once", viewer(activity))
        assertTrue("and not fetched again", server.hits.isEmpty())

        // Sharing opens a chooser around ACTION_SEND, carrying AppUtils.shareMessage and a stream
        // URI for the file.
        activity.findViewById<View>(R.id.sharePdfBtn).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(AppUtils.shareMessage, send.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION") val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(stream.path!!.endsWith("/kept.pdf"))

        // Opening in another app uses ACTION_VIEW with a content URI under the
        // com.ellenix.provider authority and a read grant.
        activity.findViewById<View>(R.id.viewPdf).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.ellenix.provider", view.data!!.authority)
        assertTrue(view.data!!.path!!.endsWith("/kept.pdf"))
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // recreate() rebuilds the activity as on a configuration change; restoring must not add a
        // second viewer fragment.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("one viewer after turning the device", 1,
            controller.get().supportFragmentManager.fragments.count { it is PdfViewerFragment })
    }

    @Test fun aFileNameLeavingTheFolderIsRefused() {
        server.route("/x.pdf") { Triple(200, "application/pdf", pdf) }
        // "../x.pdf" would resolve outside Others, so the loader shows a toast and finishes.
        val activity = loader("${server.url}/x.pdf", "../x.pdf").get()
        assertEquals("Something went wrong try again", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // Waits 300 ms of real time so any download started in error would have reached the server
        // before hits is checked.
        Thread.sleep(300)
        assertTrue(server.hits.isEmpty())
        // Nothing was written into the parent folder either.
        assertFalse(File(others.parentFile, "x.pdf").exists())
    }
}
