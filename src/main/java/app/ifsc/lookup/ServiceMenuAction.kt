/*
 * Turns a tap on a row of the service list into the next screen, choosing the branch by the
 * activity's activityType. LPG gas, Aadhaar and postal have two levels. With
 * activity.selectedIndex at 0, the tapped position opens a sub-list through startSubList, tagged
 * with a CitizenServiceType. In a sub-list, activity.listType picks which URL and description
 * arrays go to openWebsiteAt along with the position. The vehicle branch opens urls[position]
 * directly with Webview.launch, which throws ArrayIndexOutOfBoundsException if the position
 * exceeds that array. Every other listed category is a single level passed straight to
 * openWebsiteAt, and activity types that are not listed do nothing.
 */
package app.ifsc.lookup

import app.utility.CitizenServiceType
import app.utility.DocumentServiceType
import com.ellenix.R
import com.ellenix.activities.ActivityList
import com.ellenix.activities.Webview

/**
 * As a () -> Unit, an instance can be stored and called later like a lambda. activity and position
 * are fixed when it is built, but the activity's selectedIndex, listType and items are read only
 * when invoke runs.
 */
class ServiceMenuAction(
    private val activity: ActivityList,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // activityType chooses the category, and each branch reads its string arrays from
        // resources again on every call.
        when (activity.activityType) {

            DocumentServiceType.LPG_GAS -> {
                activity.resources.getStringArray(R.array.lpg_array)
                // These nine arrays form three groups of names, descriptions and URLs, one group
                // per gas provider. Only the group matching the state checked below is used.
                val indaneNames        = activity.resources.getStringArray(R.array.N_GasIndaneServiceArray)
                val bharatNames        = activity.resources.getStringArray(R.array.N_GasBharatServiceArray)
                val hpNames            = activity.resources.getStringArray(R.array.N_GasHPServiceArray)
                val indaneDescriptions = activity.resources.getStringArray(R.array.D_GasIndaneServiceArray)
                val bharatDescriptions = activity.resources.getStringArray(R.array.D_GasBharatServiceArray)
                val hpDescriptions     = activity.resources.getStringArray(R.array.D_GasHPServiceArray)
                val indaneUrls         = activity.resources.getStringArray(R.array.U_GasIndaneServiceArray)
                val bharatUrls         = activity.resources.getStringArray(R.array.U_GasBharatServiceArray)
                val hpUrls             = activity.resources.getStringArray(R.array.U_GasHPServiceArray)

                // At the top level, positions 0, 1 and 2 map to the three providers. The row's own
                // label from items becomes the sub-list title, and the provider's names fill it.
                // items!! throws if items is null, and any other position does nothing.
                if (activity.selectedIndex == 0) {
                    when {
                        position == 0 -> activity.startSubList(activity.items!![position], CitizenServiceType.INDIAN_GAS, indaneNames)
                        position == 1 -> activity.startSubList(activity.items!![position], CitizenServiceType.BHARAT_GAS, bharatNames)
                        position == 2 -> activity.startSubList(activity.items!![position], CitizenServiceType.HP_GAS, hpNames)
                    }
                }
                // Example: with listType BHARAT_GAS and position 3, openWebsiteAt receives
                // bharatUrls, bharatDescriptions and 3. A listType from another category falls
                // into else, and nothing opens.
                if (activity.selectedIndex == 1) {
                    when (activity.listType) {
                        CitizenServiceType.INDIAN_GAS -> activity.openWebsiteAt(indaneUrls, indaneDescriptions, position)
                        CitizenServiceType.BHARAT_GAS -> activity.openWebsiteAt(bharatUrls, bharatDescriptions, position)
                        CitizenServiceType.HP_GAS     -> activity.openWebsiteAt(hpUrls, hpDescriptions, position)
                        else -> {}
                    }
                }
            }

            // Aadhaar follows the same two-level pattern, but it titles its sub-lists with fixed
            // strings, so it never reads activity.items.
            DocumentServiceType.AADHAAR_CARD -> {
                activity.resources.getStringArray(R.array.aadhar_array)
                val enrolNames          = activity.resources.getStringArray(R.array.N_AadharEnrollArray)
                val serviceNames        = activity.resources.getStringArray(R.array.N_AadharServiceArray)
                val updateNames         = activity.resources.getStringArray(R.array.N_AadharUpdateArray)
                // The description arrays come from the lower-case aadhar_* resources, while the
                // names and URLs come from the N_ and U_ groups.
                val enrolDescriptions   = activity.resources.getStringArray(R.array.aadhar_enroll_array)
                val updateDescriptions  = activity.resources.getStringArray(R.array.aadhar_update_array)
                val serviceDescriptions = activity.resources.getStringArray(R.array.aadhar_service_array)
                val serviceUrls         = activity.resources.getStringArray(R.array.U_AadharServiceArray)
                val updateUrls          = activity.resources.getStringArray(R.array.U_AadharUpdateArray)
                val enrolUrls           = activity.resources.getStringArray(R.array.U_AadharUrlArray)

                // Each arm also tests selectedIndex == 0, so a tap inside a sub-list never opens
                // another sub-list, even at position 0, 1 or 2.
                when {
                    position == 0 && activity.selectedIndex == 0 ->
                        activity.startSubList("Aadhaar Enrolment", CitizenServiceType.AADHAAR_ENROLMENT, enrolNames)
                    position == 1 && activity.selectedIndex == 0 ->
                        activity.startSubList("Aadhaar Update", CitizenServiceType.AADHAAR_UPDATE, updateNames)
                    position == 2 && activity.selectedIndex == 0 ->
                        activity.startSubList("Aadhaar Services", CitizenServiceType.AADHAAR_SERVICES, serviceNames)
                }
                // Example: with listType AADHAAR_UPDATE and position 0, openWebsiteAt receives
                // updateUrls, updateDescriptions and 0.
                if (activity.selectedIndex == 1) {
                    when (activity.listType) {
                        CitizenServiceType.AADHAAR_ENROLMENT ->
                            activity.openWebsiteAt(enrolUrls, enrolDescriptions, position)
                        CitizenServiceType.AADHAAR_UPDATE    ->
                            activity.openWebsiteAt(updateUrls, updateDescriptions, position)
                        CitizenServiceType.AADHAAR_SERVICES  ->
                            activity.openWebsiteAt(serviceUrls, serviceDescriptions, position)
                        else -> {}
                    }
                }
            }

            // Postal has two sub-lists, mail and banking, and takes their titles from the labels
            // at positions 0 and 1 of items.
            DocumentServiceType.POSTAL_SERVICE -> {
                activity.resources.getStringArray(R.array.portal_array)
                val mailNames           = activity.resources.getStringArray(R.array.N_PostalMailServiceArray)
                val bankingNames        = activity.resources.getStringArray(R.array.N_PostalBankingServiceArray)
                val mailDescriptions    = activity.resources.getStringArray(R.array.D_PostalMailServiceArray)
                val bankingDescriptions = activity.resources.getStringArray(R.array.D_PostalBankingServiceArray)
                val mailUrls            = activity.resources.getStringArray(R.array.U_PostalMailServiceArray)
                val bankingUrls         = activity.resources.getStringArray(R.array.U_PostalBankingServiceArray)

                // Only positions 0 and 1 open a sub-list; at the top level, position 2 or higher
                // passes through this when without a match.
                when {
                    position == 0 && activity.selectedIndex == 0 ->
                        activity.startSubList(activity.items!![position], CitizenServiceType.POSTAL_MAIL, mailNames)
                    position == 1 && activity.selectedIndex == 0 ->
                        activity.startSubList(activity.items!![position], CitizenServiceType.POSTAL_BANKING, bankingNames)
                }
                // This when tests only listType, dispatching on POSTAL_MAIL or POSTAL_BANKING; any
                // other listType does nothing.
                when (activity.listType) {
                    CitizenServiceType.POSTAL_MAIL    -> activity.openWebsiteAt(mailUrls, mailDescriptions, position)
                    CitizenServiceType.POSTAL_BANKING -> activity.openWebsiteAt(bankingUrls, bankingDescriptions, position)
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

            // The categories from here on have a single level. No selectedIndex or listType test
            // runs, so every tapped position goes straight to openWebsiteAt with the category's
            // URL and description arrays.
            DocumentServiceType.VOTER_ID_CARD -> {
                val names        = activity.resources.getStringArray(R.array.N_VoterServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_VoterServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_VoterServiceArray)

                // Example: tapping row 4 passes U_VoterServiceArray, D_VoterServiceArray and 4.
                activity.openWebsiteAt(urls, descriptions, position)
            }

            // PAN card takes the same direct path as voter ID, using the Pan service arrays.
            DocumentServiceType.PAN_CARD -> {
                val names        = activity.resources.getStringArray(R.array.N_PanServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_PanServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_PanServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // Ration card uses the N_, D_ and U_RationServiceArray trio on the same direct path.
            DocumentServiceType.RATION_CARD -> {
                val names        = activity.resources.getStringArray(R.array.N_RationServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_RationServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_RationServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // Driving licence entries resolve the same way, from the Driving service arrays.
            DocumentServiceType.DRIVING_LICENSE -> {
                val names        = activity.resources.getStringArray(R.array.N_DrivingServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_DrivingServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_DrivingServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // PASSBOOK reads the Passport service arrays and opens the tapped entry directly.
            DocumentServiceType.PASSBOOK -> {
                val names        = activity.resources.getStringArray(R.array.N_PassportServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_PassportServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_PassportServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // PF_SERVICE has one level and uses the PF arrays, with no sub-list state checked.
            DocumentServiceType.PF_SERVICE -> {
                val names        = activity.resources.getStringArray(R.array.N_PFServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_PFServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_PFServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // Train information rows map straight to the TrainInfo arrays by position.
            DocumentServiceType.TRAIN_SERVICE -> {
                val names        = activity.resources.getStringArray(R.array.N_TrainInfoArray)
                val descriptions = activity.resources.getStringArray(R.array.D_TrainInfoArray)
                val urls         = activity.resources.getStringArray(R.array.U_TrainInfoArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // Bus service uses the same direct lookup into the Bus arrays.
            DocumentServiceType.BUS_SERVICE -> {
                val names        = activity.resources.getStringArray(R.array.N_BusServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_BusServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_BusServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // Net banking uses the NetBanking arrays, and the position indexes into them
            // unchanged, as in the other branches.
            DocumentServiceType.NET_BANKING -> {
                val names        = activity.resources.getStringArray(R.array.N_NetBankingServiceArray)
                val descriptions = activity.resources.getStringArray(R.array.D_NetBankingServiceArray)
                val urls         = activity.resources.getStringArray(R.array.U_NetBankingServiceArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // YOJANA uses the GovtYojna trio and opens the entry directly by position.
            DocumentServiceType.YOJANA -> {
                val names        = activity.resources.getStringArray(R.array.N_GovtYojna)
                val descriptions = activity.resources.getStringArray(R.array.D_GovtYojna)
                val urls         = activity.resources.getStringArray(R.array.U_GovtYojna)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // Agriculture rows go to openWebsiteAt with the Agriculture arrays.
            DocumentServiceType.AGRICULTURE -> {
                val names        = activity.resources.getStringArray(R.array.N_AgricultureArray)
                val descriptions = activity.resources.getStringArray(R.array.D_AgricultureArray)
                val urls         = activity.resources.getStringArray(R.array.U_AgricultureArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // GOVT_JOB reads the GovernmentJob arrays and passes the tapped position through.
            DocumentServiceType.GOVT_JOB -> {
                val names        = activity.resources.getStringArray(R.array.N_GovernmentJobArray)
                val descriptions = activity.resources.getStringArray(R.array.D_GovernmentJobArray)
                val urls         = activity.resources.getStringArray(R.array.U_GovernmentJobArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // DIGITAL_LOCKER uses the DigiLocker arrays on the single-level path.
            DocumentServiceType.DIGITAL_LOCKER -> {
                val names        = activity.resources.getStringArray(R.array.N_DigiLockerArray)
                val descriptions = activity.resources.getStringArray(R.array.D_DigiLockerArray)
                val urls         = activity.resources.getStringArray(R.array.U_DigiLockerArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // COURIER_TRACK sends the CourierTracking arrays and the position to openWebsiteAt.
            DocumentServiceType.COURIER_TRACK -> {
                val names        = activity.resources.getStringArray(R.array.N_CourierTrackingArray)
                val descriptions = activity.resources.getStringArray(R.array.D_CourierTrackingArray)
                val urls         = activity.resources.getStringArray(R.array.U_CourierTrackingArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // HELP_LINE also goes through openWebsiteAt, like the others, with the HelpLine
            // arrays.
            DocumentServiceType.HELP_LINE -> {
                val names        = activity.resources.getStringArray(R.array.N_HelpLineArray)
                val descriptions = activity.resources.getStringArray(R.array.D_HelpLineArray)
                val urls         = activity.resources.getStringArray(R.array.U_HelpLineArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            // GOVT_LINK is the last listed category; any other activity type reaches the empty
            // else, and the tap is ignored.
            DocumentServiceType.GOVT_LINK -> {
                val names        = activity.resources.getStringArray(R.array.N_GovtLinkArray)
                val descriptions = activity.resources.getStringArray(R.array.D_GovtLinkArray)
                val urls         = activity.resources.getStringArray(R.array.U_GovtLinkArray)

                activity.openWebsiteAt(urls, descriptions, position)
            }

            else -> {}
        }
    }
}
