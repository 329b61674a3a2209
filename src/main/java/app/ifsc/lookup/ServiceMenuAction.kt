package app.ifsc.lookup

import app.utility.CitizenServiceType
import app.utility.DocumentServiceType
import com.ellenix.R
import com.ellenix.activities.ActivityList
import com.ellenix.activities.Webview

/**
 * Click handler for one row of an ActivityList menu. The position is used directly as an index
 * into the string arrays chosen below, so each array needs at least as many entries as the list
 * has rows.
 */
class ServiceMenuAction(
    private val activity: ActivityList,
    private val position: Int
) : () -> Unit {

    /**
     * Dispatch has two levels. activityType picks the service, then selectedIndex tells whether
     * the top-level list (0) or a sub-list (1) is showing. Types not listed here reach the empty
     * else and do nothing.
     */
    override fun invoke() {
        when (activity.activityType) {

            DocumentServiceType.LPG_GAS -> {
                activity.resources.getStringArray(R.array.lpg_array)
                val normalUrls   = activity.resources.getStringArray(R.array.N_GasIndaneServiceArray)
                val bharatUrls   = activity.resources.getStringArray(R.array.N_GasBharatServiceArray)
                val hPGasUrls    = activity.resources.getStringArray(R.array.N_GasHPServiceArray)
                val dashUrls     = activity.resources.getStringArray(R.array.D_GasIndaneServiceArray)
                val dashBharat   = activity.resources.getStringArray(R.array.D_GasBharatServiceArray)
                val dashHP       = activity.resources.getStringArray(R.array.D_GasHPServiceArray)
                val worldUrls    = activity.resources.getStringArray(R.array.U_GasIndaneServiceArray)
                val worldBharat  = activity.resources.getStringArray(R.array.U_GasBharatServiceArray)
                val worldHP      = activity.resources.getStringArray(R.array.U_GasHPServiceArray)

                // At the top level only rows 0 to 2 are handled, and any other position is
                // ignored. activity.items must be non-null here or the !! throws.
                if (activity.selectedIndex == 0) {
                    when {
                        // The row label becomes the sub-list title. INDIAN_GAS is recorded so the
                        // selectedIndex == 1 branch can later pick the matching array pair.
                        position == 0 -> activity.startSubList(activity.items!![position], CitizenServiceType.INDIAN_GAS, normalUrls)
                        position == 1 -> activity.startSubList(activity.items!![position], CitizenServiceType.BHARAT_GAS, bharatUrls)
                        position == 2 -> activity.startSubList(activity.items!![position], CitizenServiceType.HP_GAS, hPGasUrls)
                    }
                }
                // Inside a sub-list, the listType set by startSubList chooses the array pair. The
                // U_ array is always passed first and the D_ array second.
                if (activity.selectedIndex == 1) {
                    when (activity.listType) {
                        CitizenServiceType.INDIAN_GAS -> activity.openWebsiteAt(worldUrls, dashUrls, position)
                        CitizenServiceType.BHARAT_GAS -> activity.openWebsiteAt(worldBharat, dashBharat, position)
                        CitizenServiceType.HP_GAS     -> activity.openWebsiteAt(worldHP, dashHP, position)
                        else -> {}
                    }
                }
            }

            DocumentServiceType.AADHAAR_CARD -> {
                activity.resources.getStringArray(R.array.aadhar_array)
                val normalUrls  = activity.resources.getStringArray(R.array.N_AadharEnrollArray)
                val srvNormal   = activity.resources.getStringArray(R.array.N_AadharServiceArray)
                val updNormal   = activity.resources.getStringArray(R.array.N_AadharUpdateArray)
                val dashEnroll  = activity.resources.getStringArray(R.array.aadhar_enroll_array)
                val dashUpdate  = activity.resources.getStringArray(R.array.aadhar_update_array)
                val dashService = activity.resources.getStringArray(R.array.aadhar_service_array)
                val worldSrv    = activity.resources.getStringArray(R.array.U_AadharServiceArray)
                val worldUpd    = activity.resources.getStringArray(R.array.U_AadharUpdateArray)
                val worldUrl    = activity.resources.getStringArray(R.array.U_AadharUrlArray)

                when {
                    // These titles are fixed strings rather than items entries, so these rows do
                    // not depend on activity.items.
                    position == 0 && activity.selectedIndex == 0 ->
                        activity.startSubList("Aadhaar Enrolment", CitizenServiceType.AADHAAR_ENROLMENT, normalUrls)
                    position == 1 && activity.selectedIndex == 0 ->
                        activity.startSubList("Aadhaar Update", CitizenServiceType.AADHAAR_UPDATE, updNormal)
                    position == 2 && activity.selectedIndex == 0 ->
                        activity.startSubList("Aadhaar Services", CitizenServiceType.AADHAAR_SERVICES, srvNormal)
                }
                if (activity.selectedIndex == 1) {
                    when (activity.listType) {
                        // Enrolment pairs U_AadharUrlArray with aadhar_enroll_array. These names
                        // do not follow the Update/Service pattern used by the other two pairs.
                        CitizenServiceType.AADHAAR_ENROLMENT ->
                            activity.openWebsiteAt(worldUrl, dashEnroll, position)
                        CitizenServiceType.AADHAAR_UPDATE    ->
                            activity.openWebsiteAt(worldUpd, dashUpdate, position)
                        CitizenServiceType.AADHAAR_SERVICES  ->
                            activity.openWebsiteAt(worldSrv, dashService, position)
                        else -> {}
                    }
                }
            }

            DocumentServiceType.POSTAL_SERVICE -> {
                activity.resources.getStringArray(R.array.portal_array)
                val normalMail    = activity.resources.getStringArray(R.array.N_PostalMailServiceArray)
                val normalBanking = activity.resources.getStringArray(R.array.N_PostalBankingServiceArray)
                val dashMail      = activity.resources.getStringArray(R.array.D_PostalMailServiceArray)
                val dashBanking   = activity.resources.getStringArray(R.array.D_PostalBankingServiceArray)
                val worldMail     = activity.resources.getStringArray(R.array.U_PostalMailServiceArray)
                val worldBanking  = activity.resources.getStringArray(R.array.U_PostalBankingServiceArray)

                // Like the branches above, only rows 0 and 1 at selectedIndex 0 open a sub-list.
                when {
                    position == 0 && activity.selectedIndex == 0 ->
                        activity.startSubList(activity.items!![position], CitizenServiceType.POSTAL_MAIL, normalMail)
                    position == 1 && activity.selectedIndex == 0 ->
                        activity.startSubList(activity.items!![position], CitizenServiceType.POSTAL_BANKING, normalBanking)
                }
                // This dispatch is not gated on selectedIndex. It is evaluated on every click in
                // this branch, using whatever listType currently holds.
                when (activity.listType) {
                    CitizenServiceType.POSTAL_MAIL    -> activity.openWebsiteAt(worldMail, dashMail, position)
                    CitizenServiceType.POSTAL_BANKING -> activity.openWebsiteAt(worldBanking, dashBanking, position)
                    else -> {}
                }
            }

            /* ---------- VEHICLE / RTO ---------- */
            DocumentServiceType.VEHICLE -> {
                /* display names */
                val names = activity.resources.getStringArray(R.array.vehicle_list_array)

                /* actual website links */
                val urls  = activity.resources.getStringArray(R.array.vehicle_link_list_array)

                /* open the clicked site in an in-app webview */
                Webview.launch(activity, urls[position])
            }

            DocumentServiceType.VOTER_ID_CARD -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_VoterServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_VoterServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_VoterServiceArray)

                // Single-level services open a site straight away. The row position indexes both
                // the U_ and D_ arrays, so the two must be kept the same length and order.
                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.PAN_CARD -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_PanServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_PanServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_PanServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.RATION_CARD -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_RationServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_RationServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_RationServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.DRIVING_LICENSE -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_DrivingServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_DrivingServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_DrivingServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.PASSBOOK -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_PassportServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_PassportServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_PassportServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.PF_SERVICE -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_PFServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_PFServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_PFServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.TRAIN_SERVICE -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_TrainInfoArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_TrainInfoArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_TrainInfoArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.BUS_SERVICE -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_BusServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_BusServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_BusServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.NET_BANKING -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_NetBankingServiceArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_NetBankingServiceArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_NetBankingServiceArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.YOJANA -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_GovtYojna)
                val dashUrls   = activity.resources.getStringArray(R.array.D_GovtYojna)
                val worldUrls  = activity.resources.getStringArray(R.array.U_GovtYojna)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.AGRICULTURE -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_AgricultureArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_AgricultureArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_AgricultureArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.GOVT_JOB -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_GovernmentJobArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_GovernmentJobArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_GovernmentJobArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.DIGITAL_LOCKER -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_DigiLockerArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_DigiLockerArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_DigiLockerArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.COURIER_TRACK -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_CourierTrackingArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_CourierTrackingArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_CourierTrackingArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.HELP_LINE -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_HelpLineArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_HelpLineArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_HelpLineArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            DocumentServiceType.GOVT_LINK -> {
                val normalUrls = activity.resources.getStringArray(R.array.N_GovtLinkArray)
                val dashUrls   = activity.resources.getStringArray(R.array.D_GovtLinkArray)
                val worldUrls  = activity.resources.getStringArray(R.array.U_GovtLinkArray)

                activity.openWebsiteAt(worldUrls, dashUrls, position)
            }

            else -> {}
        }
    }
}
