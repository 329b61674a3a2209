package app.main

import android.os.Handler
import android.view.View
import com.ellenix.HomeActivity

/**
 * Each run posts a new instance 3000 ms later, so the check repeats every 3 s until the activity
 * is destroyed.
 */
class NetworkCheckTask(private val activity: HomeActivity) : Runnable {

    override fun run() {
        if (activity.isDestroyed) return
        if (!HomeActivity.updateInternetStatus(activity)) {
            // The view may not exist in the current layout. In that case the visibility change is
            // skipped.
            val noInternetView = activity.findViewById<View>(ViewIds.noInternetView)
            noInternetView?.visibility = View.VISIBLE
        } else {
            val noInternetView = activity.findViewById<View>(ViewIds.noInternetView)
            noInternetView?.visibility = View.GONE
        }
        // Handler() binds to the calling thread's looper, so run() must start on a thread that has
        // one.
        val handler = Handler();
        val runnable = NetworkCheckTask(activity)
        handler.postDelayed(runnable, 3000)
    }
}
