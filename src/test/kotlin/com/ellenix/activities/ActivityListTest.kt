/*
 * Tests the service-list screens under Robolectric. Each test builds ActivityList with the extras
 * the services grid would send, clicks rows, and reads the Intent each click recorded on the
 * application. The next screen is then started from that same Intent, so a path of list, sub-list,
 * ActivityGoToWebsite and Webview is checked one step at a time. Expected titles, descriptions and
 * links mostly come from string-array resources looked up by name, so only the literal strings
 * asserted here are fixed in the test. RemoteConfig.configValues is emptied around every test.
 */
package com.ellenix.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.RemoteConfig
import com.ellenix.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Service lists: ActivityList rows -> ServiceMenuAction -> sub-list, ActivityGoToWebsite or Webview. */
@RunWith(RobolectricTestRunner::class)
class ActivityListTest {

    /**
     * The application context, used both to read resources and to collect the activities that
     * clicks start.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun adsOff() = RemoteConfig.configValues.clear()

    /**
     * Looks up the array resource by its name, so names such as "N_$suffix" can be built at run
     * time. An unknown name gives id 0, and getStringArray then throws
     * Resources.NotFoundException.
     */
    private fun array(name: String): Array<String> =
        app.resources.getStringArray(app.resources.getIdentifier(name, "array", app.packageName))

    /**
     * Advances the main looper by 50 ms of virtual time so work posted with short delays, such as
     * binding rows, has run before anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The class check fails at once if a click routed to the wrong screen, before any later
     * assertion fails less clearly. setup() takes the activity through create, start and resume,
     * and the looper is then idled.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** The intent the services grid starts for a service. */
    private fun serviceList(type: String, names: String): ActivityList = start(ActivityList::class.java,
        Intent(app, ActivityList::class.java).putExtra("extraActivityType", type)
            .putExtra("extraTitleName", type).putExtra("extraArray", array(names)))

    private fun rows(list: ActivityList): RecyclerView = list.findViewById(R.id.recyclerView)

    /**
     * findViewHolderForAdapterPosition is null for a row that is not laid out, so the !! fails on
     * a bad position. nextStartedActivity takes the oldest recorded Intent off the queue, so each
     * call returns the Intent of this click, or null if nothing started.
     */
    private fun clickRow(list: ActivityList, position: Int): Intent {
        rows(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aadhaarRowOpensSubListThenWebsiteThenWebview() {
        // Builds the top list for AADHAAR_CARD from "aadhar_array".
        val top = serviceList("AADHAAR_CARD", "aadhar_array")
        // Reads the title of every bound row, so both the order and the wording of the top list
        // are checked.
        val titles = (0 until rows(top).adapter!!.itemCount).map {
            rows(top).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        }
        assertEquals(listOf("Aadhaar Enrolment", "Aadhaar Update", "Aadhaar Services"), titles)

        // Row 0 is enrolment. getIntExtra falls back to 0 when the extra is absent, so expecting 1
        // also proves that dualAadhaarIndex is actually sent.
        val subIntent = clickRow(top, 0)
        assertEquals(1, subIntent.getIntExtra("dualAadhaarIndex", 0))
        assertEquals("AADHAAR_ENROLMENT", subIntent.getStringExtra("extraMultiListActivity"))
        assertEquals("Aadhaar Enrolment", subIntent.getStringExtra("extraTitleName"))
        assertArrayEquals(array("N_AadharEnrollArray"), subIntent.getStringArrayExtra("extraArray"))

        // Starts the sub-list from subIntent, clicks its first row, and starts ActivityGoToWebsite
        // from the Intent that click produces.
        val site = start(ActivityGoToWebsite::class.java, clickRow(start(ActivityList::class.java, subIntent), 0))
        assertEquals("Book an Enrolment Appointment", site.intent.getStringExtra("extraTitleName"))
        // A literal with \n breaks, so a change to either the resource text or the way the screen
        // shows line breaks fails here.
        assertEquals("Book a slot at an Aadhaar Seva Kendra near you.\n\nSteps:\n1. Choose your city and centre." +
            "\n2. Verify your mobile number.\n3. Pick a date and time.",
            site.findViewById<TextView>(R.id.textIntroduction).text.toString())

        // The button starts Webview, and the URL it is given is read from URL_TO_LOAD.
        site.findViewById<TextView>(R.id.btnGoToWeb).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Webview::class.java.name, web.component!!.className)
        assertEquals("https://appointments.uidai.gov.in/", web.getStringExtra("URL_TO_LOAD"))
    }

    /** Each two-level service routes a row to its own group's sub-list, and that sub-list's rows to its own entries. */
    @Test
    fun subListRowsOpenTheEntryOfTheirOwnGroup() {
        // One case per two-level route: the service type, its top array, the row to click, the
        // sub-list type expected, and that sub-list's three parallel arrays of names, descriptions
        // (texts) and links.
        data class Case(val type: String, val top: String, val row: Int, val subType: String,
                        val names: String, val texts: String, val links: String)
        listOf(
            Case("AADHAAR_CARD", "aadhar_array", 2, "AADHAAR_SERVICES", "N_AadharServiceArray", "aadhar_service_array", "U_AadharServiceArray"),
            Case("AADHAAR_CARD", "aadhar_array", 1, "AADHAAR_UPDATE", "N_AadharUpdateArray", "aadhar_update_array", "U_AadharUpdateArray"),
            Case("LPG_GAS", "lpg_array", 1, "BHARAT_GAS", "N_GasBharatServiceArray", "D_GasBharatServiceArray", "U_GasBharatServiceArray"),
            Case("LPG_GAS", "lpg_array", 2, "HP_GAS", "N_GasHPServiceArray", "D_GasHPServiceArray", "U_GasHPServiceArray"),
            Case("POSTAL_SERVICE", "portal_array", 1, "POSTAL_BANKING", "N_PostalBankingServiceArray", "D_PostalBankingServiceArray", "U_PostalBankingServiceArray")
        ).forEach { c ->
            val subIntent = clickRow(serviceList(c.type, c.top), c.row)
            /**
             * The sub-list keeps the parent's extraActivityType and adds its own type under
             * extraMultiListActivity.
             */
            assertEquals(c.subType, subIntent.getStringExtra("extraMultiListActivity"))
            assertEquals(c.type, subIntent.getStringExtra("extraActivityType"))
            /**
             * Each assertion takes c.subType as its message, so a failure names the case it came
             * from.
             */
            assertArrayEquals(c.subType, array(c.names), subIntent.getStringArrayExtra("extraArray"))

            /**
             * Clicking the last row instead of row 0 checks that the index reaches the end of this
             * group's own arrays, not only their first entries.
             */
            val last = array(c.names).lastIndex
            val site = clickRow(start(ActivityList::class.java, subIntent), last)
            assertEquals(ActivityGoToWebsite::class.java.name, site.component!!.className)
            /**
             * The title, description and link all come from the same index, so the N_, texts and
             * U_ arrays of a group must stay the same length and order.
             */
            assertEquals(c.subType, array(c.names)[last], site.getStringExtra("extraTitleName"))
            assertEquals(c.subType, array(c.texts)[last], site.getStringExtra("extraTextInformation"))
            assertEquals(c.subType, array(c.links)[last], site.getStringExtra("extraLink"))
        }
    }

    /** Single-level services open their own row's description and link; Vehicle goes straight to Webview. */
    @Test
    fun singleLevelRowsOpenTheirOwnEntry() {
        // Maps each type to a suffix. The prefixes N_, D_ and U_ then give its names, descriptions
        // and links.
        mapOf("VOTER_ID_CARD" to "VoterServiceArray", "PAN_CARD" to "PanServiceArray", "TRAIN_SERVICE" to "TrainInfoArray",
            "DRIVING_LICENSE" to "DrivingServiceArray", "NET_BANKING" to "NetBankingServiceArray",
            "BUS_SERVICE" to "BusServiceArray", "DIGITAL_LOCKER" to "DigiLockerArray", "RATION_CARD" to "RationServiceArray",
            "GOVT_JOB" to "GovernmentJobArray", "PF_SERVICE" to "PFServiceArray", "GOVT_LINK" to "GovtLinkArray",
            "YOJANA" to "GovtYojna", "AGRICULTURE" to "AgricultureArray", "COURIER_TRACK" to "CourierTrackingArray",
            "HELP_LINE" to "HelpLineArray"
        ).forEach { (type, suffix) ->
            val names = array("N_$suffix")
            // For a single-level service, the list itself is built from the N_ array, and its last
            // row must open the matching website screen.
            val site = clickRow(serviceList(type, "N_$suffix"), names.lastIndex)
            assertEquals(type, ActivityGoToWebsite::class.java.name, site.component!!.className)
            assertEquals(type, names.last(), site.getStringExtra("extraTitleName"))
            assertEquals(type, array("D_$suffix").last(), site.getStringExtra("extraTextInformation"))
            assertEquals(type, array("U_$suffix").last(), site.getStringExtra("extraLink"))
        }

        // In the VEHICLE list, row 2 skips the website screen and starts Webview directly with a
        // fixed URL.
        val web = clickRow(serviceList("VEHICLE", "vehicle_list_array"), 2)
        assertEquals(Webview::class.java.name, web.component!!.className)
        assertEquals("https://echallan.parivahan.gov.in/", web.getStringExtra("URL_TO_LOAD"))
    }

    /**
     * Built without extraArray or extraActivityType and without start(), because that helper would
     * expect an Intent with a component and would idle the looper. The list must show a toast and
     * finish.
     */
    @Test
    fun missingArrayOrLinkShowsMessageAndFinishes() {
        val list = Robolectric.buildActivity(ActivityList::class.java,
            Intent(app, ActivityList::class.java).putExtra("extraTitleName", "Voter Card")).setup().get()
        assertEquals("Some problem try again later...", ShadowToast.getTextOfLatestToast())
        assertTrue(list.isFinishing)

        // Without a link, ActivityGoToWebsite shows its own, different message and finishes.
        val site = Robolectric.buildActivity(ActivityGoToWebsite::class.java,
            Intent(app, ActivityGoToWebsite::class.java).putExtra("extraTitleName", "Voter Card")).setup().get()
        assertEquals("Some problem to open please try again", ShadowToast.getTextOfLatestToast())
        assertTrue(site.isFinishing)
    }
}
