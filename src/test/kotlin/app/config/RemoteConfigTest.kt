/*
 * Checks how RemoteConfig fills its shared state: the success listener copies known fields from a
 * Firestore snapshot into RemoteConfig.configValues, and FetchConfigFunction reads an update
 * document and stores it as alertConfig. The update document is placed at Control
 * Panel/update.json under the folder named in the firestore.dir system property, and the main
 * looper is then idled so that posted callbacks run before the assertions. Both shared fields and
 * the property are reset around every test.
 */
package app.config

import android.os.Looper
import app.updatedialog.UpdateInfo
import com.google.firebase.firestore.DocumentSnapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    /**
     * Gives each test its own folder, which is deleted afterwards, to hold the update document.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Read when the instance is built, before any test changes it, so reset can restore it or
     * clear it if it was unset.
     */
    private val savedDir: String? = System.getProperty("firestore.dir")

    /**
     * Runs before and after each test, because configValues and alertConfig live on the
     * RemoteConfig object and would otherwise carry over between tests.
     */
    @Before
    @After
    fun reset() {
        if (savedDir == null) System.clearProperty("firestore.dir") else System.setProperty("firestore.dir", savedDir)
        RemoteConfig.configValues.clear()
        RemoteConfig.alertConfig = null
    }

    /** Runs FetchConfigFunction against an update document with this text. */
    private fun fetchWithUpdate(update: String, onSuccess: (HashMap<String, Any>, UpdateInfo) -> Unit, onFailure: () -> Unit) {
        // newFolder throws if the folder already exists, so each test can call this only once.
        folder.newFolder("Control Panel").resolve("update.json").writeText(update)
        System.setProperty("firestore.dir", folder.root.path)
        // The map passed in is the config gathered so far; the empty-document test expects it back
        // unchanged as the success map.
        FetchConfigFunction(onSuccess, onFailure).invoke(hashMapOf("privacy_url" to "p"))
        // Runs the work posted to the main looper, so the callbacks have fired before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun configListenerCopiesKnownFieldsAndStoresJobsVersionAsInt() {
        RemoteConfig.configValues["job_url"] = "earlier"
        val jobsV2 = mapOf("Government Jobs" to "http://127.0.0.1/news?offset=")
        var received: HashMap<String, Any>? = null

        // jobsApiVersion arrives as a Long, as Firestore numbers do, and is expected back as an
        // Int, while ad_delimiter_ms stays a Long. job_url is missing from the snapshot and must
        // keep its earlier value, and the unknown key must be dropped.
        RemoteConfigSuccessListener<DocumentSnapshot> { received = it }.onSuccess(DocumentSnapshot(mapOf(
            "jobsApiVersion" to 1L, "ad_delimiter_ms" to 5000L, "show_ads" to true,
            "privacy_url" to "https://www.india.gov.in/", "jobsV2" to jobsV2, "unknown" to "x")))

        val values = RemoteConfig.configValues
        // The listener hands back the shared map itself, not a copy.
        assertSame(values, received)
        assertEquals(1, values["jobsApiVersion"])
        assertEquals(5000L, values["ad_delimiter_ms"])
        assertEquals(true, values["show_ads"])
        assertEquals("https://www.india.gov.in/", values["privacy_url"])
        assertEquals(jobsV2, values["jobsV2"])
        assertEquals("earlier", values["job_url"])
        assertFalse(values.containsKey("unknown"))
    }

    @Test
    fun emptyUpdateDocumentGivesDefaults() {
        var config: HashMap<String, Any>? = null
        var info: UpdateInfo? = null
        fetchWithUpdate("{}", { map, update -> config = map; info = update }, { fail("failure reported") })

        // An empty document leaves the passed map as it was and gives every update field its
        // default, for example timestamp 1 and forced true.
        assertEquals(hashMapOf<String, Any>("privacy_url" to "p"), config)
        val update = info!!
        assertSame(update, RemoteConfig.alertConfig)
        assertEquals(1L, update.timestamp)
        assertTrue(update.forced)
        assertEquals("Alert, Please update the app", update.title)
        assertEquals("A New version of app is live . Kindly update app and use it ", update.message)
        assertEquals("https://play.google.com/store/apps/details?id=com.ellenix&hl=en", update.link)
    }

    @Test
    fun unreadableUpdateDocumentReportsFailure() {
        var failures = 0
        // "[1, 2" is unterminated JSON: failure must be reported exactly once and no alert config
        // stored.
        fetchWithUpdate("[1, 2", { _, _ -> fail("success reported") }, { failures++ })

        assertEquals(1, failures)
        assertNull(RemoteConfig.alertConfig)
    }
}
