package app.ifsc.lookup

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class BankMapListCallback (
    private val callback: (success: Boolean, result: ArrayList<Map<String, String>>?) -> Unit
) : okhttp3.Callback {

    class BankMapListType : TypeToken<ArrayList<Map<String, String>>>()

    override fun onFailure(call: Call, e: IOException) {
        Handler(Looper.getMainLooper()).post {
            callback(false, null)
        }
    }

    /**
     * Both results are posted to the main looper. An error status, an empty body or text that is
     * not a JSON list is reported as a failure.
     */
    override fun onResponse(call: Call, response: Response) {
        val data: ArrayList<Map<String, String>>? = try {
            if (response.isSuccessful) Gson().fromJson(response.body?.string(), BankMapListType().type) else null
        } catch (e: Exception) { null }
        Handler(Looper.getMainLooper()).post {
            callback(data != null, data)
        }
    }
}
