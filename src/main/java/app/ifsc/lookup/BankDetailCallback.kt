package app.ifsc.lookup

import android.util.Log
import app.model.BankDetails
import com.ellenix.activities.ActivityBankIfsc
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class BankDetailCallback (

    private val activity: ActivityBankIfsc,
    private val callback: (BankDetails) -> Unit

) : okhttp3.Callback
{
    class BankDetailListType : TypeToken<ArrayList<BankDetails>>()

    // Only logs; the callback is never called on failure.
    override fun onFailure(call: Call, e: IOException) {
        Log.e("OkHttpCallbackResult : ", "Fail ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        // Expects a JSON array; only its first element reaches the callback, which runs on the UI
        // thread.
        val data = Gson().fromJson(response.body?.string(), BankDetailListType().type) as ArrayList<BankDetails>?
        activity.runOnUiThread {
            data?.let {
                callback(it[0])
            }
        }
    }
}
