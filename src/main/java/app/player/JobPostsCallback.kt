/*
 * Adapts an OkHttp response into a list of JobPostDetail objects, which it hands to a
 * caller-supplied lambda as (list, error). The body is parsed as a JSON object, its "jobPosts"
 * array is mapped by Gson, and the result is posted to the main looper. Every outcome reaches the
 * lambda on the main thread: success carries a null error, and failure carries an empty list. A
 * null body posts nothing, so the lambda is then never called.
 */
package app.player

import android.os.Handler
import android.os.Looper
import android.util.MalformedJsonException
import app.model.JobPostDetail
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

class JobPostsCallback : Callback {
    val callback: (ArrayList<JobPostDetail>, Exception?) -> Unit;

    constructor(callback: (ArrayList<JobPostDetail>, Exception?) -> Unit) {
        this.callback = callback;
    }

    /**
     * Transport failures forward the original IOException, re-posted to the main looper so that
     * the lambda never runs on OkHttp's thread.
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
        // OkHttp's string() reads the whole body into memory, and a body can be consumed only
        // once.
        var result: String? = response?.body()?.string();

        if (result != null) {
            try {
                val reader: StringReader = StringReader(result);

                // A non-object root, or a missing "jobPosts" key (getAsJsonArray returns null,
                // which fails the non-null declaration), throws here and is handled by the catch.
                var element: JsonElement = JsonParser().parse(reader);
                var jsonObj: JsonObject = element.getAsJsonObject();
                var jobsListObj: JsonArray = jsonObj.getAsJsonArray("jobPosts");
                // The array is re-serialized and handed to Gson with the JobPostsType token,
                // because erasure would otherwise hide the element type.
                var jobs: ArrayList<JobPostDetail> = Gson().fromJson(jobsListObj.toString(), JobPostsType().type);
                Handler(Looper.getMainLooper()).post(JobPostsResultRunnable(jobs, this))
            }
            catch (error: Exception) {
                // Any parse or mapping error is replaced by a MalformedJsonException with a fixed
                // message, and the original exception is discarded.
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
     * The subclass captures ArrayList<JobPostDetail> as a runtime Type for Gson.
     */
    internal class JobPostsType : TypeToken<ArrayList<JobPostDetail>>() {
    }

    /**
     * Delivers the parsed list with a null error once it runs on the main thread.
     */
    internal class JobPostsResultRunnable(
        private val items: ArrayList<JobPostDetail>,
        private val jobPostsCallback: JobPostsCallback
    ) : Runnable {

        override fun run() {
            jobPostsCallback.callback(items, null);
        }
    }
}
