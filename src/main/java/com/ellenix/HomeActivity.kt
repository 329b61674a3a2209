/*
 * Main screen that holds four fragment pages in a view pager, switched by item id from the bottom
 * navigation bar, with swiping turned off. Small listener classes each take an integer option code
 * fixed at construction, and a when on that code picks the exit, share, rate or privacy action.
 * Pressing back opens a rate/share dialog, and only that dialog's exit option runs the default
 * back handling. A network check task is posted three seconds after creation, and
 * updateInternetStatus keeps the no-internet banner in step with connectivity.
 */
package com.ellenix

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.main.AppUtils
import app.main.FragmentListAdapter
import app.main.NetworkCheckTask
import app.config.RemoteConfig
import app.jobs.JobsFragment
import app.jobs.JobsFragment2
import app.jobs.NewsFragment
import app.jobs.HomeScreen
import app.jobs.ShoppingFragment
import app.utility.ShareHelper
import com.ellenix.activities.Webview
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity() {

    // Does not call super, so back never closes the screen directly; leaving goes through the
    // dialog's exit option.
    override fun onBackPressed() {

        MaterialAlertDialogBuilder(this)
                .setView(R.layout.view_rate_share)
                .show().also {

                    // The ?. calls skip any view the layout lacks; codes 0, 1 and 2 map to exit,
                    // share and rate in DialogOptionListener.
                    it.findViewById<View>(R.id.exit)?.setOnClickListener(DialogOptionListener(0, this))
                    it.findViewById<View>(R.id.shareAppDialog)?.setOnClickListener(DialogOptionListener(1, this))
                    it.findViewById<View>(R.id.rateApp)?.setOnClickListener(DialogOptionListener(2, this))

                }


    }

    companion object {

        /**
         * Returns the connectivity result and moves the banner only between GONE and VISIBLE:
         * offline and GONE becomes VISIBLE, online and VISIBLE becomes GONE. An INVISIBLE banner
         * is left as it is, and with a null banner only the return value matters.
         */
        fun updateInternetStatus(activity: HomeActivity): Boolean {

            val status = AppUtils.isNetworkConnected(activity)

            if (!status) {
                if (activity.noInternetView?.visibility == View.GONE) {

                    activity.noInternetView?.visibility = View.VISIBLE

                }
            }

            if (status) if (activity.noInternetView?.visibility == View.VISIBLE) {
                activity.noInternetView?.visibility = View.GONE
            }

            return status

        }

        // Runs the default back handling, which closes the activity.
        fun exit(activity: HomeActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

    }

    // Code 0 exits, 1 shares the app message as text, 2 opens the store page; any other code does
    // nothing.
    class DialogOptionListener(private val option: Int,private val activity: HomeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (option) {
                0 -> {
                    exit(activity)
                }
                1 -> ShareHelper(activity, null, ShareHelper.ShareFileFormat.TEXT, ShareHelper.ShareTarget.OTHER, AppUtils.shareMessage)
                2 -> {
                    AppUtils.openAppLink(activity, "https://play.google.com/store/apps/details?id=com.ellenix&hl=en")
                }
            }
        }

    }

    // Same share and rate actions without exit, so the codes shift down by one: 0 shares, 1 rates.
    class ShareRateClickListener(private val option: Int, private val activity: HomeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (option) {
                0 -> ShareHelper(activity, null, ShareHelper.ShareFileFormat.TEXT, ShareHelper.ShareTarget.OTHER, AppUtils.shareMessage)
                1 -> {
                    AppUtils.openAppLink(activity, "https://play.google.com/store/apps/details?id=com.ellenix&hl=en")
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Page order must match the navigation indices 0 to 3 below. The jobs page is JobsFragment
        // only when jobsApiVersion is exactly 1; null or 2 gives JobsFragment2, and a non-Int
        // value makes the cast throw.
        val fragments = arrayListOf<Fragment>(HomeScreen(), NewsFragment(), ShoppingFragment(), if ((RemoteConfig.getValue("jobsApiVersion") as Int?) == 1) JobsFragment() else JobsFragment2())


        // The no-argument Handler posts to this thread's looper, here the main thread, so the task
        // runs once after 3000 ms.
        Handler().postDelayed(NetworkCheckTask(this), 3000)


        viewPager.isUserInputEnabled = false
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = FragmentListAdapter(supportFragmentManager, lifecycle, fragments)
        bottomNavigationView?.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // false jumps straight to the page with no scroll animation.
                    R.id.navBtnServices -> viewPager.setCurrentItem(0, false)
                    R.id.navBtnNews -> viewPager.setCurrentItem(1, false)
                    R.id.navBtnShopping -> viewPager.setCurrentItem(2, false)
                    R.id.navBtnJobs -> viewPager.setCurrentItem(3, false)
                }
                // Returning true marks the tapped item as selected, even for an id not matched
                // above.
                return true
            }

        })


        shareApp.setOnClickListener(ShareRateClickListener(0, this))
        rateApp.setOnClickListener(ShareRateClickListener(1, this))

        privacy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The positive button maps to code 0 (privacy policy) and the negative button to
                // code 1 (rate) in PrivacyDialogListener.
                MaterialAlertDialogBuilder(this@HomeActivity)
                        .setTitle("Digital India 2020")
                        .setPositiveButton("View Privacy Policy", PrivacyDialogListener(0, this@HomeActivity))
                        .setNegativeButton("Rate App", PrivacyDialogListener(1, this@HomeActivity))
                        .setIcon(R.mipmap.ic_launcher)
                        .show()
            }

        })

    }


    // The which argument is ignored; each button gets its own instance, and the code it was built
    // with picks the action.
    class PrivacyDialogListener(private val option: Int, private val host: HomeActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

            when (option) {
                // Dismisses first, then opens the privacy_url config value in Webview; if that
                // value is null, nothing more happens.
                0 -> {
                    dialog?.dismiss()
                    (RemoteConfig.getValue("privacy_url") as String?)?.let { Webview.launch(host, it) }
                }
                1 -> {
                    dialog?.dismiss()
                    AppUtils.openAppLink(host, "https://play.google.com/store/apps/details?id=com.ellenix&hl=en")
                }
            }

        }

    }

    override fun onStart() {
        super.onStart()
    }

}
