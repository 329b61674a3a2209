/*
 * Walks ActivityBankIfsc through choosing a bank, state, district and branch. The bank list opens
 * without any answer being fed. Each later list and the final details arrive by calling
 * BankMapListCallback and BankDetailCallback directly on a fresh thread with a built Response,
 * while the button clicks' own requests fail through the proxy set in @Before. pick selects an
 * entry in the latest AlertDialog, and rows reads the label and value pairs the details are shown
 * as. Tests cover the full path, the order checks, the reset after a new bank choice, and failed
 * or unreadable answers.
 */
package com.ellenix.activities

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.ifsc.lookup.BankDetailCallback
import app.ifsc.lookup.BankListHandler
import app.ifsc.lookup.BankMapListCallback
import app.ifsc.lookup.BankSelectedHandler
import com.ellenix.R
import com.ellenix.TestServer.Companion.waitUntil
import com.google.android.material.button.MaterialButton
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI

/**
 * The IFSC endpoint's host is fixed in the app, so its answers are fed to the app's callbacks as
 * OkHttp would hand them over (on its own thread). Every request the app makes itself goes to a
 * closed port on 127.0.0.1 through a proxy setting, so it fails at once and never leaves the machine.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityBankIfscTest {
    private val savedProxies = ProxySelector.getDefault()
    /**
     * This call is never executed; it only supplies the Request that the built responses and the
     * onResponse calls carry.
     */
    private val call = OkHttpClient().newCall(Request.Builder().url("https://www.policybazaar.com//templates/policybazaar/getifscval.php").build())

    @Before fun deadProxy() {
        // Binding port 0 and closing the socket at once gives a port that was free and now has no
        // listener, so connections through the proxy are refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI?) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", closedPort)))
            // connectFailed does nothing, so a failed connection simply reaches the app's callback
            // as an error.
            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) = Unit
        })
    }

    /**
     * Puts back the default captured when the test instance was built, so other test classes
     * connect as before.
     */
    @After fun restoreProxy() = ProxySelector.setDefault(savedProxies)

    private fun open() = Robolectric.buildActivity(ActivityBankIfsc::class.java).setup().get()

    private fun button(a: ActivityBankIfsc, id: Int) = a.findViewById<MaterialButton>(id)

    private fun rows(a: ActivityBankIfsc) = a.findViewById<LinearLayout>(R.id.listContainer).children.map {
        it.findViewById<TextView>(R.id.nameTextView).text.toString() to it.findViewById<TextView>(R.id.valueTextView).text.toString()
    }.toList()

    private fun pick(item: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws when no entry's text equals item, so a missing option fails the test right
        // here.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // getView builds a view for that position, since performItemClick needs one and the
        // dialog's list may not have laid out its rows.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] on another thread, as OkHttp runs its callbacks; returns what it threw. */
    private fun onOkHttpThread(block: () -> Unit): Throwable? {
        var thrown: Throwable? = null
        // join waits for the thread, so thrown is set before it is read. Anything the block posted
        // to the main looper still runs only when the test idles it.
        Thread { try { block() } catch (t: Throwable) { thrown = t } }.apply { start(); join() }
        return thrown
    }

    private fun answer(json: String) = Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
        .code(200).message("OK").body(json.toResponseBody()).build()

    /** The list the button's request gets back, handed over as the button's listener hands it over. */
    private fun options(a: ActivityBankIfsc, id: Int, field: String, json: String, then: () -> Unit) {
        // The title capitalises only the first letter, so "state" gives "Select State". The state
        // and district steps pass ActivityBankIfsc.resetSelections as the completion that runs
        // after a pick.
        val handler = BankListHandler(a, field, "Select ${field.replaceFirstChar { it.uppercase() }}", button(a, id), then)
        // assertNull fails the test if onResponse threw on the worker thread.
        assertNull(onOkHttpThread { BankMapListCallback(handler).onResponse(call, answer(json)) })
    }

    private fun details(a: ActivityBankIfsc, json: String) =
        onOkHttpThread { BankDetailCallback(a, BankSelectedHandler(a)).onResponse(call, answer(json)) }

    private fun chooseAll(a: ActivityBankIfsc) {
        button(a, R.id.selectBankBtn).performClick()
        pick("State Bank of India")
        options(a, R.id.selectStateBtn, "state", """[{"state":"Goa"},{"state":"Maharashtra"}]""") { ActivityBankIfsc.resetSelections(a, 2) }
        pick("Maharashtra")
        options(a, R.id.selectDistrict, "district", """[{"district":"Mumbai"},{"district":"Pune"}]""") { ActivityBankIfsc.resetSelections(a, 1) }
        pick("Pune")
        // The branch's completion asks the endpoint for the details; its answer is fed just after.
        options(a, R.id.selectBranch, "branch", """[{"branch":"Shivajinagar"}]""") {}
        pick("Shivajinagar")
        // One array element with eight fields; each should become one row, in the order the first
        // test checks.
        assertNull(details(a, """[{"bank":"State Bank of India","ifsc":"SBIN0001234","micr":"411002003","branch":"Shivajinagar",
            "address":"FC Road, Pune","contact":"020-25531234","district":"Pune","state":"Maharashtra"}]"""))
        // Runs what the details callback posted, so the rows are on screen before any assertion
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun choosingBankStateDistrictAndBranchShowsTheEightDetails() {
        val a = open()
        chooseAll(a)
        assertEquals(listOf("State Bank of India", "Maharashtra", "Pune", "Shivajinagar"),
            listOf(R.id.selectBankBtn, R.id.selectStateBtn, R.id.selectDistrict, R.id.selectBranch).map { button(a, it).text.toString() })
        // The row labels follow the app's own captions and fixed order, not the JSON key order.
        assertEquals(listOf("Bank" to "State Bank of India", "IFSC Code" to "SBIN0001234", "MICR Code" to "411002003",
            "Branch" to "Shivajinagar", "Address" to "FC Road, Pune", "Contact" to "020-25531234",
            "District" to "Pune", "State" to "Maharashtra"), rows(a))
    }

    @Test fun eachStepAsksForTheChoiceBeforeIt() {
        val a = open()
        for ((id, message) in listOf(R.id.selectStateBtn to "Please select bank first",
                R.id.selectDistrict to "Please select state first", R.id.selectBranch to "Please select district first")) {
            button(a, id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            // No showing dialog means neither a list nor a progress dialog opened, so the click
            // requested nothing.
            assertFalse("nothing requested", ShadowDialog.getShownDialogs().any { it.isShowing })
        }
    }

    @Test fun choosingAnotherBankResetsTheLaterChoicesAndTheDetails() {
        val a = open()
        chooseAll(a)
        button(a, R.id.selectBankBtn).performClick()
        pick("Canara Bank")
        // The new bank's button is tagged "Selected", while the three later buttons return to
        // their prompts tagged "notSelected".
        assertEquals("Selected", button(a, R.id.selectBankBtn).tag)
        assertEquals(listOf("Select State" to "notSelected", "Select District" to "notSelected", "Select Branch" to "notSelected"),
            listOf(R.id.selectStateBtn, R.id.selectDistrict, R.id.selectBranch).map { button(a, it).text.toString() to button(a, it).tag })
        // All eight rows stay, but every value reads "Not Available".
        assertEquals(List(8) { "Not Available" }, rows(a).map { it.second })
    }

    @Test fun aFailedOrUnreadableAnswerTellsTheUser() {
        val a = open()
        button(a, R.id.selectBankBtn).performClick()
        pick("State Bank of India")
        // This click's own request goes through the refused proxy and fails quickly. waitUntil
        // lets OkHttp's thread report the failure and the looper show the toast.
        button(a, R.id.selectStateBtn).performClick()
        waitUntil("the failure message") { ShadowToast.getTextOfLatestToast() == "Some problem please try again later." }
        assertFalse("progress closed", ShadowDialog.getShownDialogs().any { it.isShowing })

        val shown = rows(a)
        for (body in listOf("<html>Service busy</html>", "")) {
            // Clearing toasts first means a round that shows no new toast cannot pass on the
            // previous round's text.
            ShadowToast.reset()
            options(a, R.id.selectStateBtn, "state", body) {}
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(body, "Some problem please try again later.", ShadowToast.getTextOfLatestToast())
        }
        // An empty array or HTML for the details must not throw on the worker thread and must
        // leave the rows exactly as they were before.
        for (body in listOf("[]", "<html>Service busy</html>")) {
            assertNull(body, details(a, body))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(body, shown, rows(a))
        }
    }
}
