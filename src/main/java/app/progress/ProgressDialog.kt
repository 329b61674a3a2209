/*
 * Wraps a non-cancelable Dialog that shows the parent_progress_bar layout on a transparent
 * background and stretches it to fill the screen. show() does nothing while the dialog is already
 * visible.
 */
package app.progress

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.ellenix.R

class ProgressDialog(private val context: Context) {

    private val dialog: Dialog = Dialog(context)

    init {
        dialog.setContentView(R.layout.parent_progress_bar)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        if (dialog.isShowing && dialog.window != null) {
            // The cast throws if the context is not an Activity, and no dismiss happens once the
            // Activity is finishing.
            if (!(context as Activity).isFinishing) {
                dialog.dismiss()
            }
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
            val window = dialog.window
            // The full-screen size is applied after show() and on each fresh show.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
