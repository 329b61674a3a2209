/*
 * Turns an OkHttp response whose body is a JSON object with a "jobs" array into an ArrayList of
 * JobPost, passed to a lambda as (list, error). Parsing runs on the calling thread, and every
 * delivery is posted to the main looper. Success passes a null error, while network or parse
 * failure passes an empty list with an exception. When the body is null, nothing is posted and the
 * lambda is not invoked.
 */
package app.player

import android.os.Handler
import android.os.Looper
import android.util.MalformedJsonException
import app.model.JobPost
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import java.io.IOException
import java.io.StringReader

class JobsCallback : Callback {
    val callback: (ArrayList<JobPost>, Exception?) -> Unit;

    constructor(callback: (ArrayList<JobPost>, Exception?) -> Unit) {
        this.callback = callback;
    }

    /**
     * Passes the network IOException through unchanged, together with an empty list, on the main
     * thread.
     */
    override fun onFailure(request: Request?, e: IOException?) {
        Handler(Looper.getMainLooper()).apply {
            post(object : Runnable {
                override fun run() {
                    callback(ArrayList(), e);
                }
            })
        }
    }

    override fun onResponse(response: Response?) {
        // The whole body is buffered as a String, and it can be read only this once.
        var result: String? = response?.body()?.string()

        if (result != null) {
            try {
                val reader: StringReader = StringReader(result);


                // Throws if the text is not JSON or its root is not an object; either case goes to
                // the catch.
                var element: JsonElement = JsonParser().parse(reader);
                var jsonObj: JsonObject = element.getAsJsonObject();
                // If "jobs" is absent, the null result breaks the non-null JsonArray declaration
                // and raises an exception, which is also caught below.
                var jobsListObj: JsonArray = jsonObj.getAsJsonArray("jobs");
                // Gson needs the JobsType token to build JobPost elements rather than untyped
                // maps.
                var jobs: ArrayList<JobPost> = Gson().fromJson(jobsListObj.toString(), JobsType().type);
                Handler(Looper.getMainLooper()).post(JobsResultRunnable(jobs, this))
            }
            catch (error: Exception) {
                // Every failure in the try block is reported as a MalformedJsonException with a
                // fixed server-error message.
                Handler(Looper.getMainLooper()).apply {
                    post(object : Runnable {
                        override fun run() {
                            callback(ArrayList(), MalformedJsonException("Server error , Try again later."));
                        }
                    })
                }
            }
        }
    }

    /**
     * A TypeToken subclass that keeps the generic ArrayList<JobPost> type available at runtime.
     */
    internal class JobsType : TypeToken<ArrayList<JobPost>>() {
    }

    /**
     * Posted on success, it invokes the lambda with the parsed jobs and no error.
     */
    internal class JobsResultRunnable(
        private val items: ArrayList<JobPost>,
        private val jobsCallback: JobsCallback
    ) : Runnable {

        override fun run() {
            jobsCallback.callback(items, null);
        }
    }
}
