/*
 * Turns a home-menu position into the action for that entry. Each instance holds the HomeScreen
 * and a fixed index. When called as a no-argument function, it does one of two things. It either
 * passes the index, a DocumentServiceType and the matching entry from HomeScreen.getServiceArray
 * to the screen's launchActivity, or it starts a standalone IFSC, radio or calculator activity
 * through ActivityLauncher using the screen's getSafeContext.
 */
package app.jobs

import com.ellenix.activities.ActivityBankIfsc
import com.ellenix.activities.ActivityEMICalculator
import com.ellenix.activities.ActivityGSTCalculator
import com.ellenix.activities.ActivityOnlineRadio
import app.utility.DocumentServiceType
import common.android.ui.helpers.ActivityLauncher

/**
 * Implements () -> Unit so an instance can be stored and called wherever a callback of that type
 * is expected. The index is fixed at construction, so each menu entry needs its own handler
 * instance.
 */
class MenuClickHandler(@JvmField val fragment: HomeScreen, @JvmField val index: Int) : () -> Unit {

    /**
     * The when has no else branch, so an index below 0 or above 22 silently does nothing.
     */
    override fun invoke() {
        when (index) {
            0 ->
                fragment.launchActivity(index, DocumentServiceType.AADHAAR_CARD, HomeScreen.getServiceArray(fragment, 0))
            1 ->
                fragment.launchActivity(index, DocumentServiceType.VEHICLE, HomeScreen.getServiceArray(fragment, 1))
            2 ->
                fragment.launchActivity(index, DocumentServiceType.VOTER_ID_CARD, HomeScreen.getServiceArray(fragment, 2))
            3 ->
                fragment.launchActivity(index, DocumentServiceType.PAN_CARD, HomeScreen.getServiceArray(fragment, 3))
            // Positions 4, 14, 21 and 22 bypass launchActivity and the service array and open
            // their screen directly, so they carry no DocumentServiceType.
            4 -> ActivityLauncher.launch(fragment.getSafeContext(), ActivityBankIfsc::class.java)
            5 ->
                fragment.launchActivity(index, DocumentServiceType.TRAIN_SERVICE, HomeScreen.getServiceArray(fragment, 5))
            6 ->
                fragment.launchActivity(index, DocumentServiceType.DRIVING_LICENSE, HomeScreen.getServiceArray(fragment, 6))
            7 ->
                fragment.launchActivity(index, DocumentServiceType.POSTAL_SERVICE, HomeScreen.getServiceArray(fragment, 7))
            8 ->
                fragment.launchActivity(index, DocumentServiceType.NET_BANKING, HomeScreen.getServiceArray(fragment, 8))
            9 ->
                fragment.launchActivity(index, DocumentServiceType.BUS_SERVICE, HomeScreen.getServiceArray(fragment, 9))
            10 ->
                fragment.launchActivity(index, DocumentServiceType.LPG_GAS, HomeScreen.getServiceArray(fragment, 10))
            11 ->
                fragment.launchActivity(index, DocumentServiceType.DIGITAL_LOCKER, HomeScreen.getServiceArray(fragment, 11))
            12 ->
                fragment.launchActivity(index, DocumentServiceType.RATION_CARD, HomeScreen.getServiceArray(fragment, 12))
            13 ->
                fragment.launchActivity(index, DocumentServiceType.GOVT_JOB, HomeScreen.getServiceArray(fragment, 13))
            14 ->
                ActivityLauncher.launch(fragment.getSafeContext(), ActivityOnlineRadio::class.java)
            15 ->
                fragment.launchActivity(index, DocumentServiceType.PF_SERVICE, HomeScreen.getServiceArray(fragment, 15))
            // From here on the service array indices run ahead of the menu positions
            16 ->
                fragment.launchActivity(index, DocumentServiceType.GOVT_LINK, HomeScreen.getServiceArray(fragment, 17))
            17 ->
                fragment.launchActivity(index, DocumentServiceType.YOJANA, HomeScreen.getServiceArray(fragment, 18))
            18 ->
                fragment.launchActivity(index, DocumentServiceType.AGRICULTURE, HomeScreen.getServiceArray(fragment, 19))
            19 ->
                fragment.launchActivity(index, DocumentServiceType.COURIER_TRACK, HomeScreen.getServiceArray(fragment, 20))
            // The array index jumps from 20 to 22 here, so slot 21 is never requested, just as
            // slot 16 is skipped above. For example, menu position 20 reads slot 22, not 20 or 21.
            20 ->
                fragment.launchActivity(index, DocumentServiceType.HELP_LINE, HomeScreen.getServiceArray(fragment, 22))
            21 -> ActivityLauncher.launch(fragment.getSafeContext(), ActivityGSTCalculator::class.java)
            22 -> ActivityLauncher.launch(fragment.getSafeContext(), ActivityEMICalculator::class.java)
        }
    }
}
