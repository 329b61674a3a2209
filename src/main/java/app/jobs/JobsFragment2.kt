/*
 * Shows a paged list of job items for one category, taken from a remote-config map of category
 * names to URLs, and opens a tapped item's HTML description in WebViewOffline. onViewCreated picks
 * the first category, wires up the adapter and its load-more hook, then calls loadJobs.
 * CategoryClickListener switches the category and calls loadJobs again. The shared state is
 * categoryUrl, pageOffset and jobItems: each page is appended to jobItems and pushed to the
 * adapter, and a response is dropped once categoryUrl no longer matches the URL it was requested
 * for.
 */
package app.jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.AppUtils
import app.main.ViewIds
import app.adapter.JobListAdapter
import app.config.RemoteConfig
import app.model.NewsItem
import app.player.NetworkErrorRunnable
import app.player.NewsCallback
import app.utility.ProxyChecker
import com.ellenix.R
import com.ellenix.activities.WebViewOffline
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import common.android.ui.helpers.ActivityLauncher
import org.jsoup.Jsoup

class JobsFragment2 : Fragment() {
	/**
	 * Count of items already requested. It is appended as text to the category URL, grows by 10 on
	 * each load-more and is reset to 0 when the category changes.
	 */
	private var pageOffset = 0
	private lateinit var adapter: JobListAdapter<NewsItem>
	/**
	 * Null when remote config had no map. Callbacks compare against it to drop responses for an
	 * earlier category.
	 */
	private var categoryUrl: String? = null
	private lateinit var appContext: Context
	override fun onAttach(context: Context) {
		super.onAttach(context)
		appContext = context
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return LayoutInflater.from(context).inflate(R.layout.frag_jobs, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The first entry, in the map's iteration order, becomes the starting category and its key
		// the label. A null map leaves categoryUrl null, so the first loadJobs only shows the
		// server error message.
		val jobUrlsMap =
			RemoteConfig.getValue("jobsV2") as Map<String, String>?
		jobUrlsMap?.let {
			this.categoryUrl = jobUrlsMap.entries.elementAt(0).value
			view.findViewById<TextView>(ViewIds.categoryName)
				?.setText(jobUrlsMap.entries.elementAt(0).key)
		}
		view.findViewById<ConstraintLayout>(ViewIds.categoryContainer)
			?.setOnClickListener(CategoryClickListener(jobUrlsMap, view))

		adapter = JobListAdapter(jobItems, 2)
		// On tap, the item's news_description HTML is rewritten so its list links show as buttons,
		// and a stylesheet is added to the head. The whole document is then passed to
		// WebViewOffline as CONTENT_TO_LOAD.
		adapter.onItemClick = { position, jobItem ->
			jobItem?.apply {
				val document = Jsoup.parse(news_description)
				// Each list item's links are moved straight into the list and styled as buttons
				document.body().children().forEach { element ->
					if (element.`is`("ul")) {
						element.addClass("button-container")
						element.children().forEach { child ->
							if (child.`is`("li")) {
								val linkNodes = child.select("a")
								linkNodes.forEach {
									it.addClass("btn")
								}
								val links = linkNodes.select("a")
								element.append(links.outerHtml())
								child.remove()
							}
						}
					}
				}
				// The custom_css_webview_offline text from remote config is placed after the
				// built-in rules in the same style element, so it can override them.
				document.head()
					.append("<style type='text/css'>.button-container {\n  width: 90%;\n  background: #fff;\n  padding: 3% 10% 7% 10%;\n  display: flex;\n  flex-direction: column;\n  justify-content: center;\n  align-items: center;\n}\n.button-container .btn {\n  text-transform: uppercase;\n  width: 100%;\n  color: #fff;\n  margin: 0 auto;display:table;  font-size: 0.8rem;\n  padding: 0.8rem;\n  border-radius: 10px;\n  box-shadow: 0 3px 3px 0 rgba(0, 0, 0, 0.25);\n  font-family: \"Dosis\", sans-serif;\n  background: linear-gradient(270deg, #ff4e50, #f9d423);\n  background-size: 200% 200%;\n  -webkit-animation: changeBg 2s ease infinite;\n  -moz-animation: changeBg 2s ease infinite;\n  animation: changeBg 2s ease infinite;\n}\n@keyframes changeBg {\n  0% {\n    background-position: 0% 50%;\n  }\n  50% {\n    background-position: 100% 50%;\n  }\n  100% {\n    background-position: 0% 50%;\n  }\n}\n@-webkit-keyframes changeBg {\n  0% {\n    background-position: 0% 50%;\n  }\n  50% {\n    background-position: 100% 50%;\n  }\n  100% {\n    background-position: 0% 50%;\n  }\n}\n@-moz-keyframes changeBg {\n  0% {\n    background-position: 0% 50%;\n  }\n  50% {\n    background-position: 100% 50%;\n  }\n  100% {\n    background-position: 0% 50%;\n  }\n}\na{text-decoration:none;font-weight:bold}"
								+ (RemoteConfig.getValue("custom_css_webview_offline") as String?) + "</style>")
				val result = document.html()
				val context = this@JobsFragment2.context!!
				context.startActivity(
					Intent(context, WebViewOffline::class.java)
						.putExtra("CONTENT_TO_LOAD", result)
						.putExtra("PDF_WEBVIEW", false)
				)
			}
		}
		view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
			layoutManager = LinearLayoutManager(this@JobsFragment2.context)
			this@JobsFragment2.adapter.loadMoreEnabled = true
			this@JobsFragment2.adapter.isLoading = true
			adapter = this@JobsFragment2.adapter
			// Load-more shows the spinner, adds 10 to pageOffset and requests the next page of the
			// same category. For example, the third page fetches categoryUrl followed by "20".
			this@JobsFragment2.adapter.onLoadMore = {
				requireView().findViewById<FrameLayout>(ViewIds.progressContainer).visibility =
					View.VISIBLE
				this@JobsFragment2.adapter.isLoading = true
				pageOffset += 10
				loadJobs(categoryUrl)
				true
			}
		}
		view.findViewById<FrameLayout>(ViewIds.progressContainer).visibility = View.VISIBLE
		loadJobs(categoryUrl)

	}

	private fun loadJobs(url: String?) {
		// A null URL means no category is configured, so the message is shown and nothing is
		// requested.
		url ?: run {
			ActivityLauncher.showMessage(
				appContext,
				"Server error , Please try after sometime"
			)
			return
		}
		// Runs on success and on failure, unless another category was picked meanwhile. The
		// spinner is hidden if the tab still has its view, and whatever items arrived are
		// appended, even alongside an exception. An ArrayIndexOutOfBoundsException's message is
		// shown as-is; any other failure gets a generic message.
		val callback = callback@{ jobItemsNew: ArrayList<NewsItem>, exception: Exception? ->
			if (url != categoryUrl) return@callback
			view?.findViewById<FrameLayout>(ViewIds.progressContainer)?.visibility =
				View.GONE
			exception?.let {
				when (exception) {
					is ArrayIndexOutOfBoundsException -> ActivityLauncher.showMessage(
						nonNullContext,
						exception.message.toString()
					)
					else -> ActivityLauncher.showMessage(
						nonNullContext,
						"Oops Gettings jobs was not successful ."
					)
				}
			}
			// The new page is appended to the fragment's full list, and the whole list, not just
			// the new items, is handed to the adapter.
			jobItems.addAll(jobItemsNew)
			adapter.updateItems(jobItems)

		}
		// The offset is joined straight onto the URL. With offset 10, the request goes to
		// categoryUrl followed by "10".
		val pageUrl = url + pageOffset
		// The request is made only when ProxyChecker reports no proxy. Otherwise, the callback is
		// routed through NetworkErrorRunnable on the main thread and no network call is made.
		if (ProxyChecker.isNoProxyConfigured()) {
			val okHttpClient =
				OkHttpClient()
			val request = Request.Builder()
				.url(pageUrl)
				.build()
			okHttpClient.newCall(request).enqueue(NewsCallback(callback))
		} else {
			Handler(Looper.getMainLooper()).post(NetworkErrorRunnable(callback))
		}
	}

	val nonNullContext: Context
		get() = appContext

	/**
	 * Holds every item loaded so far for the current category. The adapter is built around this
	 * list and refreshed from it.
	 */
	private val jobItems = ArrayList<NewsItem>()

	/**
	 * Lists the map's category names in a choice dialog, and picking one restarts paging for that
	 * category. Does nothing when the map is null.
	 */
	inner class CategoryClickListener(
		private val map: Map<String, String>?,
		private val view: View
	) : View.OnClickListener {
		override fun onClick(v: View?) {
			var categoriesNames = ArrayList<String>()
			var urls = ArrayList<String>()
			map?.apply {
				for (entry in this.entries) {
					categoriesNames.add(entry.key)
					urls.add(entry.value)
				}
				AppUtils.
				showChoiceDialog(nonNullContext,"Please choose a category",categoriesNames,{position->
					categoryUrl = this[categoriesNames[position]]
					pageOffset = 0
					view.findViewById<TextView>(ViewIds.categoryName)
						?.setText(categoriesNames[position])
					jobItems.clear()
					loadJobs(categoryUrl)
					// Both the fragment's list and the adapter's own items are cleared, so the old
					// category's rows leave the screen.
					adapter.items.clear()
					adapter.notifyDataSetChanged()
				})
			}
		}

	}

}
