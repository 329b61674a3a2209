/*
 * Two static helpers that can also be called from Java: one starts an activity by its class with a
 * bare explicit intent, the other shows a text as a short toast.
 */
package common.android.ui.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * Starts screens and shows short messages for any context.
 */
object ActivityLauncher {

    @JvmStatic
    fun launch(context: Context, activityClass: Class<out Activity>) {
        context.startActivity(Intent(context, activityClass))
    }

    @JvmStatic
    fun showMessage(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
