/*
 * Drives the services grid on HomeActivity's first page under Robolectric. Each test builds the
 * activity and finds the one HomeScreen fragment's RecyclerView. It then clicks cards by adapter
 * position and reads back the intent Robolectric recorded as started. The card label read after
 * the click is compared with the intent's title extra, so the card text and where it leads are
 * checked together.
 */
package app.jobs

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.RemoteConfig
import com.ellenix.HomeActivity
import com.ellenix.R
import com.ellenix.activities.ActivityBankIfsc
import com.ellenix.activities.ActivityEMICalculator
import com.ellenix.activities.ActivityGSTCalculator
import com.ellenix.activities.ActivityList
import com.ellenix.activities.ActivityOnlineRadio
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Services grid: HomeActivity's first tab, a card -> (ad stand-in) -> MenuClickHandler. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs both before and after each test, so config values left by another test cannot change
     * what a click does here, and none set here leak out.
     */
    @Before
    @After
    fun adsOff() = RemoteConfig.configValues.clear()

    /**
     * idleFor advances the paused main looper's clock by 50 ms and runs whatever became due in
     * that time, such as posted layout and click work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun openGrid(): RecyclerView {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // single() fails the test if the fragment manager holds no HomeScreen or more than one.
        val services = home.supportFragmentManager.fragments.filterIsInstance<HomeScreen>().single()
        return services.requireView().findViewById(R.id.recyclerView)
    }

    /** Clicks card [position] and returns its label and the intent it started. */
    private fun RecyclerView.click(position: Int): Pair<String, Intent> {
        // Scrolling first makes the RecyclerView bind a holder for cards beyond the first screen;
        // without it findViewHolderForAdapterPosition returns null for a far card such as 22, and
        // the !! throws.
        scrollToPosition(position)
        idle()
        val card = findViewHolderForAdapterPosition(position)!!.itemView
        card.performClick()
        idle()
        val label = card.findViewById<TextView>(R.id.nameTextView).text.toString()
        // nextStartedActivity pops the oldest intent not yet read. A click that starts nothing
        // yields null here, and a click that starts two leaves the second for the next click.
        return label to shadowOf(app).nextStartedActivity
    }

    @Test
    fun cardsOpenTheirServiceListOrScreen() {
        val grid = openGrid()
        // 23 cards means positions 0 to 22; every position used below assumes this fixed order.
        assertEquals(23, grid.adapter!!.itemCount)

        val (label, list) = grid.click(0)
        assertEquals("Aadhaar Card", label)
        assertEquals(ActivityList::class.java.name, list.component!!.className)
        assertEquals("AADHAAR_CARD", list.getStringExtra("extraActivityType"))
        assertEquals(label, list.getStringExtra("extraTitleName"))
        assertArrayEquals(app.resources.getStringArray(R.array.aadhar_array), list.getStringArrayExtra("extraArray"))

        // For these four cards only the target activity class is checked, not their extras.
        mapOf(4 to ActivityBankIfsc::class.java, 14 to ActivityOnlineRadio::class.java,
            21 to ActivityGSTCalculator::class.java, 22 to ActivityEMICalculator::class.java)
            .forEach { (position, screen) ->
                assertEquals("card $position", screen.name, grid.click(position).second.component!!.className)
            }
    }

    /** From position 16 on, MenuClickHandler asks getServiceArray for another key than the position. */
    @Test
    fun shiftedPositionsOpenTheirOwnServiceList() {
        val grid = openGrid()
        listOf(
            Triple(16, "GOVT_LINK", R.array.N_GovtLinkArray),
            Triple(17, "YOJANA", R.array.N_GovtYojna),
            Triple(18, "AGRICULTURE", R.array.N_AgricultureArray),
            Triple(19, "COURIER_TRACK", R.array.N_CourierTrackingArray),
            Triple(20, "HELP_LINE", R.array.N_HelpLineArray)
        ).forEach { (position, type, names) ->
            val (label, list) = grid.click(position)
            // The card's label is passed as the assertion message, so a failure names the card.
            assertEquals(label, type, list.getStringExtra("extraActivityType"))
            assertEquals(label, list.getStringExtra("extraTitleName"))
            assertArrayEquals(label, app.resources.getStringArray(names), list.getStringArrayExtra("extraArray"))
        }
    }
}
