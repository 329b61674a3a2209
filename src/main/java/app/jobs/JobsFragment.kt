/*
 * Shows a paged list of job posts fetched from a remote endpoint and opens a detail screen when a
 * row is tapped. onAttach stores the context, and onViewCreated loads job state metadata into
 * ItemCache, wires the RecyclerView and adapter, then starts the first loadJobs. Each load-more
 * raises page by 10 and calls loadJobs again. loadJobs posts that offset as a multipart form to
 * the configured URL, and its callback appends the results to jobItems and gives the adapter the
 * whole list.
 */
package app.jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ellenix.R
import com.ellenix.activities.JobDetailActivity
import com.squareup.okhttp.MultipartBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request

import app.adapter.JobListAdapter
import app.config.RemoteConfig
import app.main.AppUtils
import app.model.JobPost
import app.model.JobState
import app.player.ItemCache
import app.player.JobsCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.android.ui.helpers.ActivityLauncher

import java.io.IOException

class JobsFragment : Fragment() {
    /**
     * Created in onViewCreated, so the success path of loadJobs needs the view to have been set up
     * first.
     */
    private lateinit var adapter: JobListAdapter<JobPost>
    // Offset sent to the server as "iCount"; grows by 10 on every load-more
    private var page = 0
    /**
     * Shadows Fragment's own context and is set only in onAttach, so loadJobs and row clicks need
     * the fragment attached.
     */
    private lateinit var context: Context
    /**
     * Holds every job received across all pages, in arrival order.
     */
    private val jobItems = ArrayList<JobPost>()

    fun loadJobs() {
        // Captures page at call time: after two load-mores page is 20, so the form sends "20".
        val iCount = page
        // This callback handles both success and failure, and it hides the progress spinner in
        // either case, if the tab still has its view.
        val callback: (jobs: ArrayList<JobPost>, e: Exception?) -> Unit = { jobs, e ->
            view?.findViewById<FrameLayout>(R.id.progressContainer)?.visibility = View.GONE
            if (e == null) {
                // Appends rather than replaces, so 10 jobs from the first call plus 10 from the
                // next give the adapter 20 rows.
                jobItems.addAll(jobs)
                adapter.updateItems(jobItems)
            } else {
                // On failure the list is left unchanged and a toast-style message is shown through
                // the stored context.
                ActivityLauncher.showMessage(context, "Oops Getting jobs was not successful .")
            }
        }
        // The cast to CharSequence? lets one check treat a missing or blank jobs_url as absent;
        // either that or no network falls through to the error at the end.
        if (AppUtils.isNetworkConnected(context) && !(RemoteConfig.getValue("jobs_url") as CharSequence?).isNullOrBlank()) {
            val client = OkHttpClient()
            // The form carries the page offset and a second, fixed field.
            val body = MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("iCount", iCount.toString())
                .addFormDataPart("lolwa", "re")
                .build()
            // The !! relies on the non-blank check of the same key just above.
            val request = Request.Builder()
                .url(RemoteConfig.getValue<String>("jobs_url")!!)
                .post(body)
                .build()
            // The call runs asynchronously, and JobsCallback receives callback to report the
            // result.
            client.newCall(request)
                .enqueue(JobsCallback(callback))
            // Returning here stops the fallback error below from also firing after a request was
            // sent.
            return
        }
        // Runs callback synchronously with an empty list, so the spinner hides at once and the
        // error message shows.
        callback(arrayListOf(), IOException("Server error , please try later"))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.frag_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The config's job_metadata, a JSON list of states, names each job's vStateIDs in its row.
        RemoteConfig.getValue<String>("job_metadata")?.let {
            // TypeToken keeps the generic element type that Gson would otherwise lose to erasure;
            // ItemCache.items is shared state.
            ItemCache.items = Gson().fromJson(it, object : TypeToken<ArrayList<JobState>>() {}.type)
        }
        // The adapter starts empty, and loadJobs fills it later.
        adapter = JobListAdapter(ArrayList(), 1)
        view.findViewById<ConstraintLayout>(R.id.categoryContainer)?.visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
        LinearLayoutManager(view.context)
        adapter.loadMoreEnabled = true

        adapter.isLoading = true

        view.findViewById<RecyclerView>(R.id.recyclerView).adapter =
        adapter
        // Each trigger shows the spinner, marks the adapter busy, and moves the offset 0, 10, 20,
        // and so on, before fetching; it returns true.
        adapter.onLoadMore = {
            view.findViewById<FrameLayout>(R.id.progressContainer).visibility = View.VISIBLE
            adapter.isLoading = true
            page += 10
            loadJobs()

            true
        }
        // The spinner shows before the first fetch, and the callback hides it.
        view.findViewById<FrameLayout>(R.id.progressContainer).visibility = View.VISIBLE
        loadJobs()
        // Rows whose iJobsID is null do nothing; otherwise the id goes as an Int, with the title
        // defaulting to "".
        adapter.onItemClick = { _, item ->
            val key = item.iJobsID?.toInt()

            if (key != null) {
                context.startActivity(
                    Intent(
                        context,
                        JobDetailActivity::class.java
                    )
                        .putExtra("jobID", key)
                        .putExtra("jobTITLE", item.vJobTitle ?: "")
                )
            }
        }
    }


    companion object {
        /**
         * Lives on the companion, so one mutable value is shared by the whole process and can be
         * read without a fragment instance.
         */
        var shareText: String =
            "\n\n\n*Apply for government jobs directly like i did using this app / \u0938\u0930\u0915\u093e\u0930\u0940 \u0928\u094c\u0915\u0930\u093f\u092f\u094b\u0902 \u0915\u0947 \u0932\u093f\u090f \u0938\u0940\u0927\u0947 \u0907\u0938 \u0910\u092a \u0915\u093e \u0909\u092a\u092f\u094b\u0917 \u0915\u0930\u0915\u0947 \u0906\u0935\u0947\u0926\u0928 \u0915\u0930\u0947\u0902 \u091c\u0948\u0938\u0947 \u092e\u0948\u0902\u0928\u0947 \u0915\u093f\u092f\u093e\u0964* \n\n \ud83d\udc49\ud83c\udffc Latest jobs and Exams \n\ud83d\udc49\ud83c\udffc Apply Government Jobs directly \n\ud83d\udc49\ud83c\udffc Apply Loans directly \n\ud83d\udc49\ud83c\udffc  Aadhaar Card \n\ud83d\udc49\ud83c\udffc  Pan Card \n\ud83d\udc49\ud83c\udffc  Driving License \n\ud83d\udc49\ud83c\udffc  Train booking \n\ud83d\udc49\ud83c\udffc  Net Banking \n\ud83d\udc49\ud83c\udffc  Yojanas  \n\ud83d\udc49\ud83c\udffc  Train Service  \n\ud83d\udc49\ud83c\udffc  Bus Service  \n\ud83d\udc49\ud83c\udffc  Lpg Gas Service  \n\ud83d\udc49\ud83c\udffc  Ration Card Service  \n\ud83d\udc49\ud83c\udffc  Courier Track Service  \n\ud83d\udc49\ud83c\udffc *Download & Use | \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902 \u0914\u0930 \u0909\u092a\u092f\u094b\u0917 \u0915\u0930\u0947\u0902* https://play.google.com/store/apps/details?id=com.example.jobportal&hl=en"
    }
}
