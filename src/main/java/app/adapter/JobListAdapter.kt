/*
 * Binds a list of either job posts or news items to a RecyclerView, using one of two row layouts
 * for every row, chosen by the viewType given at construction. onCreateViewHolder builds the
 * holder for that layout, and onBindViewHolder fills a row only when the holder kind matches the
 * item kind, wiring its share button to ShareClickListener. Row taps go through the holders to
 * onItemClick. When loadMoreEnabled is set before attachment, a scroll listener calls onLoadMore
 * after scrolling settles while isLoading is false, and updateItems swaps the list and clears
 * isLoading.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jobs.JobsFragment
import app.main.ViewIds
import app.model.JobPost
import app.model.NewsItem
import app.player.ItemCache
import app.utility.ShareHelper
import com.ellenix.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class JobListAdapter<T>(array: ArrayList<T>, val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<T> = array

    /**
     * While true, the scroll listener skips onLoadMore; updateItems resets it to false.
     */
    public var isLoading: Boolean = false
    /**
     * The scroll listener ignores the returned Boolean.
     */
    public var onLoadMore: (() -> Boolean)? = null

    /**
     * This is read only in onAttachedToRecyclerView, so it must be set before the adapter is
     * attached for the load-more listener to be added at all.
     */
    var loadMoreEnabled: Boolean = false

    /**
     * Both positions are refreshed each time scrolling settles to idle.
     */
    var lastVisibleItem: Int = 0
    var firstVisibleItem: Int = 0

    /**
     * Receives the holder's adapter position and the item at that index; the default does nothing.
     */
    var onItemClick:(index: Int, item: T) -> Unit = { index, item -> }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // findFirst/LastVisibleItemPosition exist only on LinearLayoutManager, so any other layout
        // manager gets no load-more listener and only logs an error.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            if (loadMoreEnabled) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Only settled scrolls are checked, so a fling leads to at most one check,
                        // when it stops.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE)
                            return
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (!isLoading) {
                            onLoadMore?.let{
                                // onLoadMore runs only when no load is flagged and the first
                                // visible position minus one does not exceed the last visible
                                // position.
                                if (firstVisibleItem - 1 <= lastVisibleItem) {
                                    it()
                                }
                            }
                        }
                    }
                })
            }

        } else {
            Log.e(JobListAdapter::class.java.name, "setOnLastVisibleItemPosition function is only work LinearLayoutManager")
        }
    }

    /**
     * Position is ignored: every row is type 1 when the adapter was built with viewType 1, and
     * type 2 otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewType == 1) {
             return 1
        }
        return 2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        var view : View
        var result: RecyclerView.ViewHolder
        // Type 1 pairs layout v1 with JobViewHolder, and any other type pairs layout v2 with
        // JobV2ViewHolder; onBindViewHolder relies on this pairing.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.model_job_list_item_v1, parent, false)
            result = JobViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.model_job_list_item_v2, parent, false)
            result = JobV2ViewHolder(view);
        }

        return result
    }

    /**
     * Replaces the backing list wholesale, redraws every row, and reopens load-more by clearing
     * isLoading.
     */
    fun updateItems(array: ArrayList<T>) {
        this.items = array
        notifyDataSetChanged()
        isLoading = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        // A holder and item of mismatched kinds, such as a JobViewHolder with a NewsItem, fall
        // through both branches, and the row keeps whatever it showed before.
        if (holder is JobListAdapter<*>.JobViewHolder && items[position] is JobPost) {
            val item: JobPost = items[position] as JobPost
            val jobTitle = itemView.findViewById<TextView>(ViewIds.jobTitle)
            // Only these two HTML entities are turned back into characters; any other entity stays
            // as written.
            jobTitle.setText(item.vJobTitle?.replace("&ndash;", "-")?.replace("&amp;", "&"))
            val jobDate = itemView.findViewById<TextView>(ViewIds.lastDateValue)
            jobDate?.setText(item.dJobDate)

            val stateView = itemView.findViewById<TextView>(ViewIds.stateTextView)
            stateView?.let {
                val stateId = item.vStateIDs
                var stateName: String? = ""
                // This is a linear scan of the cache: if several entries share the state id, the
                // last one wins, and no match leaves the text empty.
                if (ItemCache.items.any()) {
                    ItemCache.items.forEach {
                        if (it.iStateID == stateId)
                            stateName = it.vStateName
                    }
                }
                // A cached name of ALL is shown as All States.
                it.setText(if (stateName == "ALL") "All States" else stateName)
            }

            val shareJob = itemView.findViewById<ImageView>(R.id.shareJob)
            // A new listener is set on every bind, so a recycled row always shares the item it
            // currently shows.
            shareJob.setOnClickListener(ShareClickListener(0, itemView, item))
        }

        if (holder is JobListAdapter<*>.JobV2ViewHolder && items[position] is NewsItem) {
            val item: NewsItem = items[position] as NewsItem
            val jobTitle = itemView.findViewById<TextView>(ViewIds.jobTitle)
            jobTitle.setText(item.news_heading)
            // Both active_to and active_from are parsed with this pattern; active_to is then shown
            // with the full month name, the day and the year.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val activeTo = format.parse(item.active_to)
            if (activeTo != null) {
                val jobDate = itemView.findViewById<TextView>(ViewIds.lastDateValue)
                jobDate?.setText(SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(activeTo))
            }

            val postDate = format.parse(item.active_from)
            if (postDate != null) {
                val date = itemView.findViewById<TextView>(ViewIds.datePosted)
                if (date != null) {
                    val dateAsLong = postDate.time
                    // timestamps given in seconds are converted to milliseconds
                    val dateTimeStamp = if (dateAsLong < 1000000000000L) dateAsLong * 1000 else dateAsLong
                    val currentTimeAsLong = Calendar.getInstance().time.time
                    var timeAgo = "in the future"
                    // Dates after now, or at or before the epoch, keep the text in the future.
                    if (dateTimeStamp <= currentTimeAsLong && dateTimeStamp > 0) {
                        val diff = currentTimeAsLong - dateTimeStamp
                        // Thresholds are in milliseconds and the divisions round down. For
                        // example, a difference of 90 minutes is under two hours and shows an hour
                        // ago, 5 hours shows 5 hours ago, 30 hours shows 1 day ago, and 72 hours
                        // shows 3 days ago.
                        timeAgo = when {
                            diff < 60 * 1000 -> "moments ago"
                            diff < 2 * 60 * 1000 -> "a minute ago"
                            diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)} minutes ago"
                            diff < 2 * 60 * 60 * 1000 -> "an hour ago"
                            diff < 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)} hours ago"
                            diff < 48 * 60 * 60 * 1000 -> "1 day ago"
                            else -> "${diff / (24 * 60 * 60 * 1000)} days ago"
                        }
                    }
                    date.setText(timeAgo)
                }
            }
            val shareJob = itemView.findViewById<ImageView>(R.id.shareJob)
            shareJob.setOnClickListener(ShareClickListener(1, itemView, item))
        }
    }

    /**
     * Kind 0 expects a JobPost and kind 1 a NewsItem, and the cast throws if the item is the other
     * type; any other kind does nothing. The shared text is the title followed by
     * JobsFragment.shareText.
     */
    public class ShareClickListener(private val kind: Int, private val target: View, private val item: Any) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(kind) {
                0 -> {
                    val item = item as JobPost
                    ShareHelper(target.context, null, ShareHelper.ShareFileFormat.TEXT, ShareHelper.ShareTarget.OTHER, item.vJobTitle + JobsFragment.shareText)
                }
                1 -> {
                    val item = item as NewsItem
                    ShareHelper(target.context, null, ShareHelper.ShareFileFormat.TEXT, ShareHelper.ShareTarget.OTHER, item.news_heading + JobsFragment.shareText)
                }
            }
        }
    }

    /**
     * The click listener is set once, at creation, so it reads the position when the row is tapped
     * rather than when it was bound.
     */
    inner class JobViewHolder : RecyclerView.ViewHolder {

        constructor(view: View) : super(view) {
            view.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // Passes the index from adapterPosition along with the item at that index.
                    onItemClick(this@JobViewHolder.adapterPosition, items[this@JobViewHolder.adapterPosition])
                }

            })
        }
    }

    inner class JobV2ViewHolder : RecyclerView.ViewHolder {

        constructor(view: View) : super(view) {
            view.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // Any exception from the lookup or the callback, for example an out-of-range
                    // position while the list changes, is swallowed, and the tap does nothing.
                    try {
                        onItemClick(this@JobV2ViewHolder.adapterPosition, items[this@JobV2ViewHolder.adapterPosition])
                    } catch (e: Exception) {

                    }
                }

            })
        }
    }
}
