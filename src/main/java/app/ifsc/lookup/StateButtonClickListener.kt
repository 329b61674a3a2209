/*
 * Handles a tap on the state button. While the bank button carries the not-selected tag, it shows
 * a message and stops. Otherwise it posts the state task with the bank button's text through
 * postOptionsRequest, aimed at the state button with the title "Select State" and the key "state".
 * On completion it calls resetSelections with 2.
 */
package app.ifsc.lookup

import android.view.View
import app.main.ViewIds
import app.model.NameValue
import com.ellenix.activities.ActivityBankIfsc
import com.google.android.material.button.MaterialButton
import common.android.ui.helpers.ActivityLauncher

class StateButtonClickListener(
    private val activity: ActivityBankIfsc
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val bankNotSelected = activity.findViewById<MaterialButton>(ViewIds.selectBankBtn)?.tag == activity.notSelectedTag
        if (bankNotSelected) {
            ActivityLauncher.showMessage(activity, "Please select bank first")
            return
        }

        val targetButton = activity.findViewById<MaterialButton>(ViewIds.selectStateBtn)
        val params = arrayOf(
            NameValue(activity.taskKey, activity.stateTask),
            NameValue(activity.bankKey, activity.findViewById<MaterialButton>(ViewIds.selectBankBtn).text.toString())
        )
        ActivityBankIfsc.postOptionsRequest(activity, targetButton, "Select State", "state", params) {
            ActivityBankIfsc.resetSelections(activity, 2)
        }
    }
}
