/*
 * Drives a bank code lookup screen: the user picks a bank, state, district and branch with four
 * buttons, and eight labelled rows show the details that come back. Each button gets a click
 * listener from the lookup package that holds this activity and calls back into the companion
 * functions. postOptionsRequest and requestDetails send multipart form POSTs to one endpoint and
 * hand the replies to OkHttp enqueue callbacks. resetSelections clears choices that depend on an
 * earlier pick. Every view is reached through findCachedView, which remembers each lookup by id.
 */
package com.ellenix.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.forEach
import androidx.core.view.get
import app.main.ViewIds
import app.ifsc.lookup.BankButtonClickListener
import app.ifsc.lookup.BankDetailCallback
import app.ifsc.lookup.BankListHandler
import app.ifsc.lookup.BankMapListCallback
import app.ifsc.lookup.BankSelectedHandler
import app.ifsc.lookup.BranchButtonClickListener
import app.ifsc.lookup.DistrictButtonClickListener
import app.ifsc.lookup.StateButtonClickListener
import app.model.BankDetails
import app.model.NameValue
import app.progress.ProgressDialog
import com.ellenix.R
import com.google.android.material.button.MaterialButton
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

class ActivityBankIfsc : AppCompatActivity() {

    /**
     * Created on first use by findCachedView and maps a view id to the view found for it; it is
     * never cleared, so it relies on the content view set once in onCreate.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Assigned in onCreate; onPause and postOptionsRequest use it, so both require onCreate to
     * have run first.
     */
    lateinit var progressDialog: ProgressDialog

    val bankNames = arrayListOf(
        "Abhyudaya Cooperative Bank",
        "Ahmedabad Mercantile Co Operative Bank",
        "Airtel Payments Bank",
        "Akola Janata Commercial Co Operative Bank",
        "Allahabad Bank",
        "Almora Urban Cooperative Bank",
        "Andhra Bank",
        "Andhra Pragathi Grameena Bank",
        "Australia and New Zealand Banking Group",
        "Axis Bank",
        "Bandhan Bank",
        "Bank of America",
        "Bank of Baharain and Kuwait BSC",
        "Bank of Baroda",
        "Bank of Ceylon",
        "Bank of India",
        "Bank of Maharashtra",
        "Bank of Tokyo Mitsubishi",
        "Barclays Bank",
        "Bassein Catholic Cooperative Bank",
        "Canara Bank",
        "Catholic Syrian Bank",
        "Central Bank of India",
        "Citi Bank",
        "City Union Bank",
        "Corporation Bank",
        "DCB Bank",
        "Dena Bank",
        "Deogiri Nagari Sahakari Bank Aurangabad",
        "Deustche Bank",
        "Dhanalakshmi Bank",
        "Federal Bank",
        "Gurgaon Gramin Bank",
        "HDFC Bank",
        "Himachal Pradesh State Cooperative Bank",
        "HSBC Bank",
        "ICICI Bank",
        "IDBI Bank",
        "IDFC Bank",
        "Indian Bank",
        "Indian Overseas Bank",
        "Indusind Bank",
        "Jammu and Kashmir Bank",
        "Karnataka Bank",
        "Karnataka Vikas Grameena Bank",
        "Karur Vysya Bank",
        "Kerala Gramin Bank",
        "Kotak Mahindra Bank",
        "Lakshmi Vilas Bank",
        "Nainital Bank",
        "Oriental Bank of Commerce",
        "Pragathi Krishna Gramin Bank",
        "Prathama Bank",
        "Punjab and Sind Bank",
        "Punjab National Bank",
        "RBL Bank",
        "Reserve Bank of India",
        "South Indian Bank",
        "Standard Chartered Bank",
        "State Bank of Bikaner and Jaipur",
        "State Bank of Hyderabad",
        "State Bank of India",
        "State Bank of Mysore",
        "State Bank of Patiala",
        "State Bank of Travancore",
        "Syndicate Bank",
        "Tamilnad Mercantile Bank",
        "UCO Bank",
        "United Bank of India",
        "Vijaya Bank",
        "Yes Bank"
    )

    // WEB URL COLLECTION
    private val ifscUrl = "https://www.policybazaar.com//templates/policybazaar/getifscval.php"

    //POST REQUEST FIELDS
    val taskKey = "task"
    /**
     * Form field names for the POST body; requestDetails sends one value under each, paired with
     * taskKey.
     */
    val bankKey = "bankname"
    val stateKey = "statename"
    val districtKey = "districtname"
    val branchKey = "branchname"

    // IMP TAGS
    val selectedTag = "Selected"
    /**
     * resetSelections stores this as the tag of each button it clears.
     */
    val notSelectedTag = "notSelected"

    /**
     * Values sent under taskKey; requestDetails sends detailTask, and the others suit the taskName
     * argument of postOptionsRequest.
     */
    val detailTask = "getdetail"
    val branchTask = "getbranch"
    val stateTask = "getstate"
    val districtTask = "getdistrict"

    /**
     * setContentView must come before any findCachedView call, or findViewById would find nothing
     * in an empty window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_ifsc)
        title = "BANK IFSC"

        progressDialog = ProgressDialog(this)

        // The bank button is cast without a null check and throws if it is missing, while the
        // other three use a nullable cast and simply get no listener.
        val selectBank  = findCachedView(ViewIds.selectBankBtn) as MaterialButton
        selectBank.setOnClickListener(BankButtonClickListener(this))

        val selectState = findCachedView(ViewIds.selectStateBtn) as MaterialButton?
        selectState?.setOnClickListener(StateButtonClickListener(this))


        val selectDistrict = findCachedView(ViewIds.selectDistrict) as MaterialButton?
        selectDistrict?.setOnClickListener(DistrictButtonClickListener(this))


        val selectBranch = findCachedView(ViewIds.selectBranch) as MaterialButton?
        selectBranch?.setOnClickListener(BranchButtonClickListener(this))

        // Writes the eight row labels at start; value texts change only for non-empty fields, so
        // the layout's own values remain wherever the default BankDetails is empty.
        showDetails(BankDetails())

    }

    /**
     * Dismisses a dialog left showing by a request still in flight once the activity leaves the
     * foreground.
     */
    override fun onPause() {
        progressDialog.dismiss()
        super.onPause()
    }

    /**
     * Addresses rows by position, so the container's children 0 to 7 must each hold a nameTextView
     * and valueTextView; fewer than eight children throws IndexOutOfBoundsException. Empty fields
     * keep the previous text, so old values stay unless resetSelections has set them to "Not
     * Available".
     */
    fun showDetails(bankDetails: BankDetails) {
        (findCachedView(ViewIds.listContainer) as LinearLayout)[0].findViewById<TextView>(ViewIds.nameTextView)?.text = "Bank"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[1].findViewById<TextView>(ViewIds.nameTextView)?.text = "IFSC Code"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[2].findViewById<TextView>(ViewIds.nameTextView)?.text = "MICR Code"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[3].findViewById<TextView>(ViewIds.nameTextView)?.text = "Branch"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[4].findViewById<TextView>(ViewIds.nameTextView)?.text = "Address"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[5].findViewById<TextView>(ViewIds.nameTextView)?.text = "Contact"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[6].findViewById<TextView>(ViewIds.nameTextView)?.text = "District"
        (findCachedView(ViewIds.listContainer) as LinearLayout)[7].findViewById<TextView>(ViewIds.nameTextView)?.text = "State"

        if (bankDetails.bank.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[0].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.bank
        if (bankDetails.ifsc.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[1].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.ifsc
        if (bankDetails.micr.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[2].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.micr
        if (bankDetails.branch.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[3].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.branch
        if (bankDetails.address.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[4].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.address
        // The length check also skips a one-character contact: "0" leaves the row's previous text
        // unchanged.
        if (bankDetails.contact.isNotEmpty() && bankDetails.contact.length > 1)
            (findCachedView(ViewIds.listContainer) as LinearLayout)[5].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.contact
        if (bankDetails.district.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[6].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.district
        if (bankDetails.state.isNotEmpty())
            (findCachedView(ViewIds.listContainer) as LinearLayout)[7].findViewById<TextView>(ViewIds.valueTextView)?.text = bankDetails.state
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored view. For example, showDetails looks up listContainer sixteen times, but only one of
     * those calls searches the hierarchy.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return cache.getOrPut(id) {
            findViewById(id)
        }
    }

    companion object {

        @JvmStatic
        fun showDetailsFor(activity: ActivityBankIfsc, bankDetails: BankDetails) = with(activity) {
            showDetails(bankDetails)
        }

        /**
         * Shows the progress dialog, sends each properties pair as a form part in array order, and
         * passes the reply on through BankMapListCallback to a BankListHandler. The handler
         * carries the selection name, task, target button and completion lambda. Nothing here
         * dismisses the dialog.
         */
        @JvmStatic
        fun postOptionsRequest(
            activity: ActivityBankIfsc,
            selectButton: MaterialButton,
            taskName: String,
            selectionName: String,
            properties: Array<NameValue>,
            bankMapListCallback: () -> Unit
        ) = with(activity) {
            progressDialog.show()
            val handler = BankListHandler(activity, selectionName, taskName, selectButton, bankMapListCallback)
            val postBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (nameValue in properties) {
                postBody.addFormDataPart(nameValue.name, nameValue.value)
            }
            // A new client is built for every request; enqueue returns at once and the reply
            // arrives later on an OkHttp worker thread.
            val httpClient = OkHttpClient()
            val httpRequest = Request.Builder().url(ifscUrl).method("POST", postBody.build()).build()
            httpClient.newCall(httpRequest).enqueue(BankMapListCallback(handler))
        }

        @JvmStatic
        fun requestDetails(activity: ActivityBankIfsc) = with(activity) {
            // Sends the buttons' current texts as they are, so after a reset the placeholder text
            // such as "Select Branch" is what gets posted. Each cast is non-null and throws if a
            // button is missing.
            val bankName = (findCachedView(ViewIds.selectBankBtn) as MaterialButton).text.toString()
            val stateName = (findCachedView(ViewIds.selectStateBtn) as MaterialButton).text.toString()
            val districtName = (findCachedView(ViewIds.selectDistrict) as MaterialButton).text.toString()
            val branchName = (findCachedView(ViewIds.selectBranch) as MaterialButton).text.toString()
            val bankDetailsRequest = arrayOf(
                NameValue(taskKey, detailTask),
                NameValue(bankKey, bankName),
                NameValue(stateKey, stateName),
                NameValue(districtKey, districtName),
                NameValue(branchKey, branchName)
            )
            val bankIfscHandler = BankSelectedHandler(this)
            val postBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The range 0..4 matches the five pairs above; a new field needs the range widened or
            // it is silently dropped.
            for (i in 0..4) {
                val bankProperty = bankDetailsRequest[i]
                postBody.addFormDataPart(bankProperty.name, bankProperty.value)
            }
            val httpClient = OkHttpClient()
            val httpRequest = Request.Builder().url(ifscUrl).method("POST", postBody.build()).build()
            // Unlike postOptionsRequest, this path does not show the progress dialog.
            httpClient.newCall(httpRequest).enqueue(BankDetailCallback(this, bankIfscHandler))
        }

        /**
         * Clears choices by depth. selectCount 1 resets branch, 2 also resets district, and 3 or
         * more also resets state; the bank button is never reset here. For example, selectCount 2
         * restores "Select Branch" and "Select District" but keeps the chosen state. Every value
         * row is then set to "Not Available", even when selectCount is 0 or negative.
         */
        @JvmStatic
        fun resetSelections(activity: ActivityBankIfsc, selectCount: Int) = with(activity) {
            if (selectCount >= 1) {
                (findCachedView(ViewIds.selectBranch) as MaterialButton).text = "Select Branch"
                (findCachedView(ViewIds.selectBranch) as MaterialButton).tag = notSelectedTag
            }
            if (selectCount >= 2) {
                (findCachedView(ViewIds.selectDistrict) as MaterialButton).text = "Select District"
                (findCachedView(ViewIds.selectDistrict) as MaterialButton).tag = notSelectedTag
            }
            if (selectCount >= 3) {
                (findCachedView(ViewIds.selectStateBtn) as MaterialButton).text = "Select State"
                (findCachedView(ViewIds.selectStateBtn) as MaterialButton).tag = notSelectedTag
            }
            (findCachedView(ViewIds.listContainer) as ViewGroup).forEach {
                (it.findViewById<TextView>(ViewIds.valueTextView)).text = "Not Available"
            }
        }
    }
}
