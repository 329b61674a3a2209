/*
 * Shows the home screen as a four-column grid of cards built from HomeItems.cardItems, and routes
 * each card click through an AdManager interstitial that carries a MenuClickHandler made from this
 * fragment and the click type. getServiceArray turns a card position into one string-array
 * resource, read through the fragment's stored context. launchActivity packs the card's name and
 * icon, a service type name and an array into an Intent for ActivityList. All three paths read
 * _context, which is set in onAttach, so none of them may run before the fragment is attached.
 */
package app.jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.HomeButtonAdapter
import app.config.HomeItems
import app.utility.AdManager
import app.utility.DocumentServiceType
import com.ellenix.R
import com.ellenix.activities.ActivityList
import kotlinx.android.synthetic.main.frag_services.view.*

class HomeScreen : Fragment() {

    // Set only in onAttach and never cleared, so it keeps the last attached context; reading it
    // before the first onAttach throws UninitializedPropertyAccessException.
    lateinit var _context: Context

    // Returns the same _context field, so it throws under the same condition as reading it
    // directly.
    fun getSafeContext() = _context
    
    // Only calls super, so _context still points at the old context after detaching.
    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here so that the click listener, getServiceArray and launchActivity can reach
        // resources and start activities without calling requireContext.
        this._context = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_services, container, false)
    }

    override fun onViewCreated(view:View, savedInstanceState: Bundle?) {
        
        // Lets RecyclerView skip re-measuring itself when adapter items change, because the grid's
        // size does not depend on its contents.
        view.recyclerView.setHasFixedSize(true)
        // Four cards per row, so 10 cards would lay out as rows of 4, 4 and 2.
        view.recyclerView.layoutManager = GridLayoutManager(view.context,4)

        // The adapter shows the shared HomeItems.cardItems list, which is the same list
        // launchActivity indexes by position.
        val adapter = HomeButtonAdapter(HomeItems.cardItems)
                
        // Each click first shows an interstitial and hands over a MenuClickHandler built from this
        // fragment and the click type; what runs after the ad is decided by those classes.
        adapter.onItemClickListener = { clickType ->

            AdManager.helper.showInterstitial(_context,
                MenuClickHandler(this, clickType))
        }

        // The listener is set before the adapter is attached, so the first visible click already
        // has a handler.
        view.recyclerView.adapter = adapter
    }

    companion object {
        // The first array of each group is returned; the others are only loaded.
        @JvmStatic
        fun getServiceArray(fragment: HomeScreen,position: Int): Array<String>? {
            // The result depends on the scope function used, not on position in the block. run
            // yields its last expression, so 0 gives aadhar_array. also yields its receiver, so 2
            // gives N_VoterServiceArray. Positions 4, 14, 16, 21, anything above 22 and negatives
            // fall through to null. Every other lookup in a branch still reads its resource and
            // throws the value away.
            return when(position){
                // Nine arrays are read and discarded; aadhar_array is the value because it is the
                // last expression in run.
                0->{
                    fragment.run{
                        _context.resources.getStringArray(R.array.N_AadharEnrollArray)
                        _context.resources.getStringArray(R.array.N_AadharServiceArray)
                        _context.resources.getStringArray(R.array.N_AadharUpdateArray)
                        _context.resources.getStringArray(R.array.aadhar_enroll_array)
                        _context.resources.getStringArray(R.array.aadhar_update_array)
                        _context.resources.getStringArray(R.array.aadhar_service_array)
                        _context.resources.getStringArray(R.array.U_AadharServiceArray)
                        _context.resources.getStringArray(R.array.U_AadharUpdateArray)
                        _context.resources.getStringArray(R.array.U_AadharUrlArray)
                        // Actual Array
                        _context.resources.getStringArray(R.array.aadhar_array)
                    }
                }

                // vehicle_link_list_array is read and dropped; vehicle_list_array is returned as
                // the last expression.
                1-> {
                    fragment.run{
                        _context.resources.getStringArray(R.array.vehicle_link_list_array)
                        // Actual Array
                        _context.resources.getStringArray(R.array.vehicle_list_array)
                    }
                }

                // also hands back N_VoterServiceArray itself, so the D_ and U_ reads inside the
                // lambda do not affect the result.
                2-> {
                    // Actual voter
                    fragment._context.resources.getStringArray(R.array.N_VoterServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_VoterServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_VoterServiceArray)
                    }
                }

                // Same pattern as 2: the result is N_PanServiceArray.
                3->{
                    // Actual pan
                    fragment._context.resources.getStringArray(R.array.N_PanServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_PanServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_PanServiceArray)
                    }
                }

                // Position 4 has no branch and returns null; here N_TrainInfoArray is returned.
                5->{
                    fragment._context.resources.getStringArray(R.array.N_TrainInfoArray).also {
                        fragment._context.resources.getStringArray(R.array.D_TrainInfoArray)
                        fragment._context.resources.getStringArray(R.array.U_TrainInfoArray)
                    }
                }

                6->{
                    fragment._context.resources.getStringArray(R.array.N_DrivingServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_DrivingServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_DrivingServiceArray)
                    }
                }

                // run's value is the also expression, which yields portal_array; the six postal
                // arrays are read only.
                7->{
                    fragment.run{
                        // Actual Array
                        _context.resources.getStringArray(R.array.portal_array).also {
                            _context.resources.getStringArray(R.array.N_PostalMailServiceArray)
                            _context.resources.getStringArray(R.array.N_PostalBankingServiceArray)
                            _context.resources.getStringArray(R.array.D_PostalMailServiceArray)
                            _context.resources.getStringArray(R.array.D_PostalBankingServiceArray)
                            _context.resources.getStringArray(R.array.U_PostalMailServiceArray)
                            _context.resources.getStringArray(R.array.U_PostalBankingServiceArray)
                        }
                    }
                }

                8->{
                    fragment._context.resources.getStringArray(R.array.N_NetBankingServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_NetBankingServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_NetBankingServiceArray)
                    }
                }

                9->{
                    fragment._context.resources.getStringArray(R.array.N_BusServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_BusServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_BusServiceArray)
                    }
                }

                // The nine gas-provider reads are discarded, and lpg_array, the last line, is the
                // result.
                10->{
                    fragment.run {
                        // Gas providers
                        _context.resources.getStringArray(R.array.N_GasIndaneServiceArray)
                        _context.resources.getStringArray(R.array.N_GasBharatServiceArray)
                        _context.resources.getStringArray(R.array.N_GasHPServiceArray)
                        _context.resources.getStringArray(R.array.D_GasIndaneServiceArray)
                        _context.resources.getStringArray(R.array.D_GasBharatServiceArray)
                        _context.resources.getStringArray(R.array.D_GasHPServiceArray)
                        _context.resources.getStringArray(R.array.U_GasIndaneServiceArray)
                        _context.resources.getStringArray(R.array.U_GasBharatServiceArray)
                        _context.resources.getStringArray(R.array.U_GasHPServiceArray)

                        // Lpg
                        _context.resources.getStringArray(R.array.lpg_array)
                    }
                }

                11->{
                    fragment._context.resources.getStringArray(R.array.N_DigiLockerArray).also {
                        fragment._context.resources.getStringArray(R.array.D_DigiLockerArray)
                        fragment._context.resources.getStringArray(R.array.U_DigiLockerArray)
                    }
                }

                12->{
                    fragment._context.resources.getStringArray(R.array.N_RationServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_RationServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_RationServiceArray)
                    }
                }

                13->{
                    fragment._context.resources.getStringArray(R.array.N_GovernmentJobArray).also {
                        fragment._context.resources.getStringArray(R.array.D_GovernmentJobArray)
                        fragment._context.resources.getStringArray(R.array.U_GovernmentJobArray)
                    }
                }

                // Position 14 has no branch, so it returns null.
                15->{
                    fragment._context.resources.getStringArray(R.array.N_PFServiceArray).also {
                        fragment._context.resources.getStringArray(R.array.D_PFServiceArray)
                        fragment._context.resources.getStringArray(R.array.U_PFServiceArray)
                    }
                }

                // Position 16 has no branch, so it returns null.
                17->{
                    fragment._context.resources.getStringArray(R.array.N_GovtLinkArray).also {
                        fragment._context.resources.getStringArray(R.array.D_GovtLinkArray)
                        fragment._context.resources.getStringArray(R.array.U_GovtLinkArray)
                    }
                }

                18->{
                    fragment._context.resources.getStringArray(R.array.N_GovtYojna).also {
                        fragment._context.resources.getStringArray(R.array.D_GovtYojna)
                        fragment._context.resources.getStringArray(R.array.U_GovtYojna)
                    }
                }

                19->{
                    fragment._context.resources.getStringArray(R.array.N_AgricultureArray).also {
                        fragment._context.resources.getStringArray(R.array.D_AgricultureArray)
                        fragment._context.resources.getStringArray(R.array.U_AgricultureArray)
                    }
                }

                20->{
                    fragment._context.resources.getStringArray(R.array.N_CourierTrackingArray).also {
                        fragment._context.resources.getStringArray(R.array.D_CourierTrackingArray)
                        fragment._context.resources.getStringArray(R.array.U_CourierTrackingArray)
                    }
                }

                // Position 21 has no branch, so it returns null; 22 is the highest position that
                // yields an array.
                22->{
                    fragment._context.resources.getStringArray(R.array.N_HelpLineArray).also {
                        fragment._context.resources.getStringArray(R.array.D_HelpLineArray)
                        fragment._context.resources.getStringArray(R.array.U_HelpLineArray)
                    }
                }

             else -> null
            }
        }
    }

    // position must be a valid index into HomeItems.cardItems, or the lookups below throw
    // IndexOutOfBoundsException. The activity type travels as its enum name string, not as the
    // enum. A null serviceArray is stored as a null extra.
    fun launchActivity(position: Int,activityType: DocumentServiceType,serviceArray:Array<String>?){

        // The extra keys are plain string literals, so any reader of this Intent has to use
        // exactly these names.
        val intent = Intent(_context,ActivityList::class.java)
            .putExtra("extraActivityType",activityType.name)
            .putExtra("extraTitleName",HomeItems.cardItems[position].name)
            .putExtra("extraIconRes",HomeItems.cardItems[position].iconRes)
            .putExtra("extraArray",serviceArray)

        // Fragment.startActivity throws IllegalStateException if the fragment is no longer
        // attached to a host when this runs.
        startActivity(intent)
    }
}
