package app.ifsc.lookup

import android.util.Log
import app.model.BankDetails
import com.ellenix.activities.ActivityBankIfsc
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.android.ui.helpers.ActivityLauncher
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class BankDetailCallback (

    private val activity: ActivityBankIfsc,
    private val callback: (BankDetails) -> Unit

) : okhttp3.Callback
{
    class BankDetailListType : TypeToken<ArrayList<BankDetails>>()

    // Logs and tells the user; the callback is never called on failure.
    override fun onFailure(call: Call, e: IOException) {
        Log.e("OkHttpCallbackResult : ", "Fail ${e.message}")
        activity.runOnUiThread { ActivityLauncher.showMessage(activity, "Some problem please try again later.") }
    }

    override fun onResponse(call: Call, response: Response) {
        // Expects a JSON array; only its first element reaches the callback, which runs on the UI
        // thread. An empty array or text that is not JSON reaches nothing.
        val data = try {
            Gson().fromJson(response.body?.string(), BankDetailListType().type) as ArrayList<BankDetails>?
        } catch (e: Exception) { null }
        activity.runOnUiThread {
            data?.firstOrNull()?.let {
                callback(it)
            }
        }
    }
}
