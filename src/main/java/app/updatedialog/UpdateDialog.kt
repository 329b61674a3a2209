/*
 * Builds an update prompt and, only when showDialog is true, shows it, fills its texts and wires
 * its buttons, all from the constructor. The update button opens updateLink through a browser
 * chooser. The not-now button closes the dialog and then calls onDismiss. onDismiss is read at
 * click time, so it can be assigned after construction.
 */
package app.updatedialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.main.ViewIds
import com.ellenix.R
import com.google.android.material.button.MaterialButton

class UpdateDialog(val context: Context, showDialog:Boolean, val forceUpdate:Boolean, val title:String, val subTitle:String, val updateLink:String) {
    val dialog = Dialog(context)
    /**
     * Defaults to a shared no-op, so the not-now button works even if no callback is assigned.
     */
    var onDismiss : () -> Unit = DefaultDismissCallback.instance

    init {
        dialog.setContentView(R.layout.custom_dialog_update)
        // A transparent window lets the layout draw its own background instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (showDialog) {
            dialog.show()
            if (forceUpdate)
                // With the not-now button gone, a forced update leaves no way to close the dialog.
                dialog.findViewById<MaterialButton>(ViewIds.notNowBtn)?.visibility = View.GONE

            // Back presses and outside taps are ignored even when the update is not forced.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            dialog.findViewById<TextView>(ViewIds.updateTitle)?.text = title
            dialog.findViewById<TextView>(ViewIds.updateSubTitle)?.text = subTitle

            dialog.findViewById<MaterialButton>(ViewIds.updateBtn).setOnClickListener {
                if(updateLink.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(updateLink)
                        addCategory(Intent.CATEGORY_BROWSABLE)
                    }
                    // Checked first so that a device with no matching activity gets a toast rather
                    // than an exception.
                    if(intent.resolveActivity(context.packageManager) != null)
                        context.startActivity(Intent.createChooser(intent, "Choose Browser"))
                    else
                        Toast.makeText(context,"No browser available to update application",Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context,"Blank Update URL",Toast.LENGTH_SHORT).show()
                }
            }

            dialog.findViewById<MaterialButton>(ViewIds.notNowBtn).setOnClickListener {
                dialog.dismiss()
                onDismiss()
            }
        }
    }

    private class DefaultDismissCallback private constructor() : () -> Unit {
        override fun invoke() = Unit

        companion object {
            val instance = DefaultDismissCallback()

        }
    }
}
