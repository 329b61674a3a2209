/*
 * Handles a tap on the branch button. It stops with a message while the district button carries
 * the not-selected tag. Otherwise it sends the branch task with the current bank, state and
 * district button texts through postOptionsRequest, aimed at the branch button with the title
 * "Select Branch" and the key "branch". When that request completes, details are requested for the
 * activity.
 */
package app.ifsc.lookup

import android.view.View
import app.main.ViewIds
import app.model.NameValue
import com.ellenix.activities.ActivityBankIfsc
import com.google.android.material.button.MaterialButton
import common.android.ui.helpers.ActivityLauncher

class BranchButtonClickListener(
    private val activity: ActivityBankIfsc
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val districtNotSelected = activity.findViewById<MaterialButton>(ViewIds.selectDistrict)?.tag == activity.notSelectedTag
        if (districtNotSelected) {
            ActivityLauncher.showMessage(activity, "Please select district first")
            return
        }

        val targetButton = activity.findViewById<MaterialButton>(ViewIds.selectBranch)
        // Each value is read from a button's visible text at the moment of the tap.
        val params = arrayOf(
            NameValue(activity.taskKey, activity.branchTask),
            NameValue(activity.bankKey, activity.findViewById<MaterialButton>(ViewIds.selectBankBtn).text.toString()),
            NameValue(activity.stateKey, activity.findViewById<MaterialButton>(ViewIds.selectStateBtn).text.toString()),
            NameValue(activity.districtKey, activity.findViewById<MaterialButton>(ViewIds.selectDistrict).text.toString())
        )
        ActivityBankIfsc.postOptionsRequest(activity, targetButton, "Select Branch", "branch", params) {
            ActivityBankIfsc.requestDetails(activity)
        }
    }
}
