/*
 * Handles a tap on the district button. It stops with a message while the state button carries the
 * not-selected tag. Otherwise it posts the district task with the bank and state button texts
 * through postOptionsRequest, aimed at the district button with the title "Select District" and
 * the key "district". On completion it calls resetSelections with 1.
 */
package app.ifsc.lookup

import android.view.View
import app.main.ViewIds
import app.model.NameValue
import com.ellenix.activities.ActivityBankIfsc
import com.google.android.material.button.MaterialButton
import common.android.ui.helpers.ActivityLauncher

class DistrictButtonClickListener(
    private val activity: ActivityBankIfsc
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the state button's tag is checked here; the bank button's tag is not checked again.
        val stateNotSelected = activity.findViewById<MaterialButton>(ViewIds.selectStateBtn)?.tag == activity.notSelectedTag
        if (stateNotSelected) {
            ActivityLauncher.showMessage(activity, "Please select state first")
            return
        }

        val targetButton = activity.findViewById<MaterialButton>(ViewIds.selectDistrict)
        val params = arrayOf(
            NameValue(activity.taskKey, activity.districtTask),
            NameValue(activity.bankKey, activity.findViewById<MaterialButton>(ViewIds.selectBankBtn).text.toString()),
            NameValue(activity.stateKey, activity.findViewById<MaterialButton>(ViewIds.selectStateBtn).text.toString())
        )
        ActivityBankIfsc.postOptionsRequest(activity, targetButton, "Select District", "district", params) {
            ActivityBankIfsc.resetSelections(activity, 1)
        }
    }
}
