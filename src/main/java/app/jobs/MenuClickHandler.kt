package app.jobs

import com.ellenix.activities.ActivityBankIfsc
import com.ellenix.activities.ActivityEMICalculator
import com.ellenix.activities.ActivityGSTCalculator
import com.ellenix.activities.ActivityOnlineRadio
import app.utility.DocumentServiceType
import common.navigation.ActivityLauncher
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument click callback for one menu entry. The index fixed at construction picks both the
 * service type and the service array passed on.
 */
class MenuClickHandler(@JvmField val create: MenuCallback, @JvmField val index: Int) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The fragment is fetched from the callback on each click, not held by this object.
        val f = create.getFragment()
        // Only indices 0 to 22 act. Any other value falls through and does nothing.
        when (index) {
            0 ->
                f.launchActivity(index, DocumentServiceType.AADHAAR_CARD, ServicesFragment.getServiceArray(f, 0))
            1 ->
                f.launchActivity(index, DocumentServiceType.VEHICLE, ServicesFragment.getServiceArray(f, 1))
            2 ->
                f.launchActivity(index, DocumentServiceType.VOTER_ID_CARD, ServicesFragment.getServiceArray(f, 2))
            3 ->
                f.launchActivity(index, DocumentServiceType.PAN_CARD, ServicesFragment.getServiceArray(f, 3))
            // Positions 4, 14, 21 and 22 open a fixed activity directly, with no service type or
            // array.
            4 -> ActivityLauncher.launch(f.getSafeContext(), ActivityBankIfsc::class.java)
            5 ->
                f.launchActivity(index, DocumentServiceType.TRAIN_SERVICE, ServicesFragment.getServiceArray(f, 5))
            6 ->
                f.launchActivity(index, DocumentServiceType.DRIVING_LICENSE, ServicesFragment.getServiceArray(f, 6))
            7 ->
                f.launchActivity(index, DocumentServiceType.POSTAL_SERVICE, ServicesFragment.getServiceArray(f, 7))
            8 ->
                f.launchActivity(index, DocumentServiceType.NET_BANKING, ServicesFragment.getServiceArray(f, 8))
            9 ->
                f.launchActivity(index, DocumentServiceType.BUS_SERVICE, ServicesFragment.getServiceArray(f, 9))
            10 ->
                f.launchActivity(index, DocumentServiceType.LPG_GAS, ServicesFragment.getServiceArray(f, 10))
            11 ->
                f.launchActivity(index, DocumentServiceType.DIGITAL_LOCKER, ServicesFragment.getServiceArray(f, 11))
            12 ->
                f.launchActivity(index, DocumentServiceType.RATION_CARD, ServicesFragment.getServiceArray(f, 12))
            13 ->
                f.launchActivity(index, DocumentServiceType.GOVT_JOB, ServicesFragment.getServiceArray(f, 13))
            14 ->
                ActivityLauncher.launch(f.getSafeContext(), ActivityOnlineRadio::class.java)
            15 ->
                f.launchActivity(index, DocumentServiceType.PF_SERVICE, ServicesFragment.getServiceArray(f, 15))
            // From here on the service array indices run ahead of the menu positions
            16 ->
                f.launchActivity(index, DocumentServiceType.GOVT_LINK, ServicesFragment.getServiceArray(f, 17))
            17 ->
                f.launchActivity(index, DocumentServiceType.YOJANA, ServicesFragment.getServiceArray(f, 18))
            18 ->
                f.launchActivity(index, DocumentServiceType.AGRICULTURE, ServicesFragment.getServiceArray(f, 19))
            19 ->
                f.launchActivity(index, DocumentServiceType.COURIER_TRACK, ServicesFragment.getServiceArray(f, 20))
            // Here the service array index jumps by two: menu position 20 reads array entry 22.
            // From position 16 on, array entries 16 and 21 are never read.
            20 ->
                f.launchActivity(index, DocumentServiceType.HELP_LINE, ServicesFragment.getServiceArray(f, 22))
            21 -> ActivityLauncher.launch(f.getSafeContext(), ActivityGSTCalculator::class.java)
            22 -> ActivityLauncher.launch(f.getSafeContext(), ActivityEMICalculator::class.java)
        }
    }
}
