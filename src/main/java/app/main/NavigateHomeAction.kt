/*
 * Starts HomeActivity from the splash screen, then finishes the splash activity.
 */
package app.main

import com.ellenix.HomeActivity
import com.ellenix.Splash
import common.android.ui.helpers.ActivityLauncher

class NavigateHomeAction(private val host: Splash) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.launch(host, HomeActivity::class.java)
        host.finish()
    }
}
