/*
 * Passes each BankDetails it receives, together with the activity, to
 * ActivityBankIfsc.showDetailsFor.
 */
package app.ifsc.lookup

import app.model.BankDetails
import com.ellenix.activities.ActivityBankIfsc

class BankSelectedHandler(
    private val activity: ActivityBankIfsc
) : (BankDetails) -> Unit {

    override fun invoke(bankDetails: BankDetails) {
        ActivityBankIfsc.showDetailsFor(activity, bankDetails)
    }
}
