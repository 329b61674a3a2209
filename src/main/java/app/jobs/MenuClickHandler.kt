package app.jobs

import com.ellenix.activities.ActivityBankIfsc
import com.ellenix.activities.ActivityEMICalculator
import com.ellenix.activities.ActivityGSTCalculator
import com.ellenix.activities.ActivityOnlineRadio
import app.utility.DocumentServiceType
import common.android.ui.helpers.ActivityLauncher
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument click callback for one menu entry. The index fixed at construction picks both the
 * service type and the service array passed on.
 */
class MenuClickHandler(@JvmField val create: HomeScreen, @JvmField val index: Int) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The services fragment this handler was built with.
        val f = create
        // Only indices 0 to 22 act. Any other value falls through and does nothing.
        when (index) {
            0 ->
                f.launchActivity(index, DocumentServiceType.AADHAAR_CARD, HomeScreen.getServiceArray(f, 0))
            1 ->
                f.launchActivity(index, DocumentServiceType.VEHICLE, HomeScreen.getServiceArray(f, 1))
            2 ->
                f.launchActivity(index, DocumentServiceType.VOTER_ID_CARD, HomeScreen.getServiceArray(f, 2))
            3 ->
                f.launchActivity(index, DocumentServiceType.PAN_CARD, HomeScreen.getServiceArray(f, 3))
            // Positions 4, 14, 21 and 22 open a fixed activity directly, with no service type or
            // array.
            4 -> ActivityLauncher.launch(f.getSafeContext(), ActivityBankIfsc::class.java)
            5 ->
                f.launchActivity(index, DocumentServiceType.TRAIN_SERVICE, HomeScreen.getServiceArray(f, 5))
            6 ->
                f.launchActivity(index, DocumentServiceType.DRIVING_LICENSE, HomeScreen.getServiceArray(f, 6))
            7 ->
                f.launchActivity(index, DocumentServiceType.POSTAL_SERVICE, HomeScreen.getServiceArray(f, 7))
            8 ->
                f.launchActivity(index, DocumentServiceType.NET_BANKING, HomeScreen.getServiceArray(f, 8))
            9 ->
                f.launchActivity(index, DocumentServiceType.BUS_SERVICE, HomeScreen.getServiceArray(f, 9))
            10 ->
                f.launchActivity(index, DocumentServiceType.LPG_GAS, HomeScreen.getServiceArray(f, 10))
            11 ->
                f.launchActivity(index, DocumentServiceType.DIGITAL_LOCKER, HomeScreen.getServiceArray(f, 11))
            12 ->
                f.launchActivity(index, DocumentServiceType.RATION_CARD, HomeScreen.getServiceArray(f, 12))
            13 ->
                f.launchActivity(index, DocumentServiceType.GOVT_JOB, HomeScreen.getServiceArray(f, 13))
            14 ->
                ActivityLauncher.launch(f.getSafeContext(), ActivityOnlineRadio::class.java)
            15 ->
                f.launchActivity(index, DocumentServiceType.PF_SERVICE, HomeScreen.getServiceArray(f, 15))
            // From here on the service array indices run ahead of the menu positions
            16 ->
                f.launchActivity(index, DocumentServiceType.GOVT_LINK, HomeScreen.getServiceArray(f, 17))
            17 ->
                f.launchActivity(index, DocumentServiceType.YOJANA, HomeScreen.getServiceArray(f, 18))
            18 ->
                f.launchActivity(index, DocumentServiceType.AGRICULTURE, HomeScreen.getServiceArray(f, 19))
            19 ->
                f.launchActivity(index, DocumentServiceType.COURIER_TRACK, HomeScreen.getServiceArray(f, 20))
            // Here the service array index jumps by two: menu position 20 reads array entry 22.
            // From position 16 on, array entries 16 and 21 are never read.
            20 ->
                f.launchActivity(index, DocumentServiceType.HELP_LINE, HomeScreen.getServiceArray(f, 22))
            21 -> ActivityLauncher.launch(f.getSafeContext(), ActivityGSTCalculator::class.java)
            22 -> ActivityLauncher.launch(f.getSafeContext(), ActivityEMICalculator::class.java)
        }
    }
}
