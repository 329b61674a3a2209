/*
 * Receives a success flag and a list of string maps from a lookup, then closes the activity's
 * progress dialog. From each map it lists the value under fieldKey in a choice dialog titled with
 * query. A pick writes that value onto the target button and tags the button as selected.
 * onComplete then runs, even when the picked map has no value under fieldKey.
 */
package app.ifsc.lookup

import androidx.lifecycle.Lifecycle
import app.main.AppUtils
import com.ellenix.activities.ActivityBankIfsc
import com.google.android.material.button.MaterialButton
import common.android.ui.helpers.ActivityLauncher

class BankListHandler (
    private val activity: ActivityBankIfsc,
    private val fieldKey: String,
    private val query: String,
    private val targetButton: MaterialButton?,
    private val onComplete: () -> Unit
) : (Boolean, ArrayList<Map<String, String>>?) -> Unit {

    override fun invoke(success: Boolean, result: ArrayList<Map<String, String>>?) {
        if (!success) {
            activity.progressDialog.dismiss()
            ActivityLauncher.showMessage(activity, "Some problem please try again later.")
            return
        }

        activity.progressDialog.dismiss()

        val items = ArrayList<String>()
        result?.forEach { item ->
            items.add(item[fieldKey].orEmpty())
        }

        // The dialog is skipped when the activity is not resumed, so onComplete never runs in that
        // case.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        AppUtils.showChoiceDialog(activity, query, items) { position ->
            val selected = result?.get(position)?.get(fieldKey)
            if (selected != null) {
                targetButton?.text = selected
                targetButton?.tag = activity.selectedTag
            }
            onComplete()
        }
    }
}
