/*
 * Maps an OkHttp response into NewsItem objects and reports (list, error) to a lambda on the main
 * thread. Unlike the jobs callbacks, it parses with org.json: it reads the root object's "NewsApp"
 * array, then converts that array through Gson. Errors give an empty list, and a null body
 * produces no callback at all.
 */
package app.player

import android.os.Handler
import android.os.Looper
import app.model.NewsItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

class NewsCallback : Callback {
    val callback: (ArrayList<NewsItem>, Exception?) -> Unit;

    constructor(callback: (ArrayList<NewsItem>, Exception?) -> Unit) {
        this.callback = callback;
    }

    /**
     * On a transport error, the lambda receives the IOException and an empty list after being
     * re-posted to the main looper.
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
        var result: String? = response?.body()?.string();

        if (result != null) {
            try {
                // JSONObject and getJSONArray throw JSONException on malformed text or a missing
                // "NewsApp" key, and the catch below handles both.
                val jsonObj: JSONObject = JSONObject(result);
                val jsonArray: JSONArray = jsonObj.getJSONArray("NewsApp");

                // The org.json array is turned back into text so that Gson can map it with the
                // NewsListType token.
                val newsItems: ArrayList<NewsItem> =
                    Gson().fromJson(jsonArray.toString(), NewsListType().type);

                Handler(Looper.getMainLooper()).post(NewsResultRunnable(newsItems, this))
            }
            catch (error: Exception) {
                // Every failure is reported as an ArrayIndexOutOfBoundsException reading "End of
                // the list", not as the original error.
                Handler(Looper.getMainLooper()).apply {
                    post(object : Runnable {
                        override fun run() {
                            callback(ArrayList(), ArrayIndexOutOfBoundsException("End of the list"));
                        }
                    })
                }
            }
        }
    }

    internal class NewsListType : TypeToken<ArrayList<NewsItem>>() {
    }

    /**
     * Runs on the main looper and passes the decoded items with a null error.
     */
    internal class NewsResultRunnable(
        private val items: ArrayList<NewsItem>,
        private val newsCallback: NewsCallback
    ) : Runnable {

        override fun run() {
            newsCallback.callback(items, null);
        }
    }
}
