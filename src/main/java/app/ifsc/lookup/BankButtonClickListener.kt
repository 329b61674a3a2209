/*
 * Shows the activity's bank names in a choice dialog when the bank button is tapped. The picked
 * name goes onto that button, which is tagged as selected, and then resetSelections is called with
 * 3.
 */
package app.ifsc.lookup

import android.view.View
import androidx.lifecycle.Lifecycle
import app.main.AppUtils
import app.main.ViewIds
import com.ellenix.activities.ActivityBankIfsc
import com.google.android.material.button.MaterialButton

class BankButtonClickListener(
    private val activity: ActivityBankIfsc
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // No dialog opens unless the activity is at least resumed.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        AppUtils.showChoiceDialog(activity, "Select bank", activity.bankNames) { position ->
            val bankBtn = activity.findViewById<MaterialButton>(ViewIds.selectBankBtn)
            bankBtn?.text = activity.bankNames[position]
            bankBtn?.tag = activity.selectedTag
            ActivityBankIfsc.resetSelections(activity, 3)
        }
    }
}
