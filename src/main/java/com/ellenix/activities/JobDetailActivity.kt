/*
 * Shows the details of one job. It reads a job id and title from the launching intent, posts the
 * id as a multipart form to a URL taken from remote config, and lists the returned job post
 * details in a RecyclerView. The callback lambda is the one path into the list. Both the network
 * result, passed through JobPostsCallback, and the local failure case go through it. View holders
 * reach back to the activity to show messages or open an apply link.
 */
package com.ellenix.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.config.RemoteConfig
import app.jobs.JobsFragment
import app.model.JobPostDetail
import app.player.JobPostsCallback
import app.progress.ProgressDialog
import app.utility.ProxyChecker
import app.utility.ShareHelper
import com.ellenix.R
import com.google.android.material.button.MaterialButton
import com.squareup.okhttp.MultipartBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import common.android.ui.helpers.ActivityLauncher
import java.io.IOException

class JobDetailActivity : AppCompatActivity() {
    /**
     * Assigned and shown in onCreate before any request starts, then dismissed inside the
     * callback.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent?.let {
            // -1 is the default when the extra is absent, so a missing id shows a message and
            // finishes. The return@let only leaves the let block, and onCreate ends right after
            // it.
            val jobId = it.getIntExtra("jobID", -1)
            if (jobId == -1) {
                ActivityLauncher.showMessage(this, "Please try again later")
                finish()
                return@let
            }
            findViewById<TextView>(ViewIds.title_text).text = it.getStringExtra("jobTITLE")
            // The share text is built when the button is clicked, from the title view's current
            // text followed by JobsFragment.shareText.
            findViewById<MaterialButton>(ViewIds.shareJob).setOnClickListener {
                ShareHelper(
                    this,
                    null,
                    ShareHelper.ShareFileFormat.TEXT,
                    ShareHelper.ShareTarget.OTHER,
                    (findViewById<TextView>(ViewIds.title_text).text as String) + JobsFragment.shareText
                )
            }
            progressDialog = ProgressDialog(this)
            progressDialog.show()
            // One lambda serves both success and failure. On an exception it shows the message,
            // then dismisses the dialog and binds the list it was given.
            val callback: (ArrayList<JobPostDetail>, Exception?) -> Unit =
                { allSingleJobPosts: ArrayList<JobPostDetail>, exc: Exception? ->
                    exc?.let {
                        ActivityLauncher.showMessage(this, it.message ?: "Some error , please try later")
                    }
                    progressDialog.dismiss()
                    findViewById<RecyclerView>(ViewIds.recyclerJobs).apply {
                        setHasFixedSize(true)
                        layoutManager = LinearLayoutManager(this@JobDetailActivity)
                        adapter = JobAdapter(allSingleJobPosts)
                    }
                }
            // The request is sent only when ProxyChecker reports no proxy and job_url is
            // non-blank. Otherwise the callback runs at once with an empty list and an
            // IOException, so the user sees the server error message and an empty list.
            if (ProxyChecker.isNoProxyConfigured() && RemoteConfig.getValue<CharSequence>("job_url")
                    .isNullOrBlank().not()
            ) {
                val okHttpClient = OkHttpClient()
                val request = Request.Builder()
                    .url(RemoteConfig.getValue<String>("job_url")!!)
                    .post(MultipartBuilder().type(MultipartBuilder.FORM).apply {
                        // The job id is sent as text in the iJobsID form field, for example id 42
                        // is sent as "42".
                        addFormDataPart("iJobsID", jobId.toString())
                        addFormDataPart("lolwa", "re")
                    }.build()).build()
                // enqueue runs the call off the main thread and hands the response to
                // JobPostsCallback, which wraps the lambda.
                okHttpClient.newCall(request).enqueue(JobPostsCallback(callback))
            } else {
                callback(ArrayList(), IOException("Server error , please try later"))
            }
        }
    }

    /**
     * Inner, so its holders can use the activity as the context for messages and the web view
     * launch.
     */
    inner class JobAdapter(
        val jobs: ArrayList<JobPostDetail>
    ) : RecyclerView.Adapter<JobAdapter.JobViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): JobViewHolder {
            return JobViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.model_single_job, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return jobs.size
        }

        override fun onBindViewHolder(
            holder: JobViewHolder,
            position: Int
        ) {
            // Each row fills six TextViews straight from the fields of the item at this position.
            holder.itemView.findViewById<TextView>(ViewIds.txt_jobposttitle).text =
                jobs[position].vPostName
            holder.itemView.findViewById<TextView>(ViewIds.txt_jobpostnoofpost).text =
                jobs[position].iNoPost
            holder.itemView.findViewById<TextView>(ViewIds.txt_jobpostpayscal).text =
                jobs[position].vSalary
            holder.itemView.findViewById<TextView>(ViewIds.txt_jobpostqualification).text =
                jobs[position].vQualification
            holder.itemView.findViewById<TextView>(ViewIds.txt_jobpostagelimit).text =
                jobs[position].vAgeLimit
            holder.itemView.findViewById<TextView>(ViewIds.txt_jobpostlastdate).text =
                jobs[position].dLastDate
        }

        inner class JobViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            init {
                // The listener is set once per holder. It looks up the item by adapterPosition at
                // click time, so a recycled holder acts on the row it currently shows.
                itemView.findViewById<MaterialButton>(ViewIds.btn_howtoapply).setOnClickListener {
                    // A non-null apply link opens in Webview. Without one, a message says the
                    // application is still under process.
                    if (jobs[adapterPosition].vApplyLink != null) {
                        Webview.launch(this@JobDetailActivity, jobs[adapterPosition].vApplyLink!!)
                    } else {
                        ActivityLauncher.showMessage(this@JobDetailActivity, "Application is under process , please visit later")
                    }

                }

            }
        }

    }
}
