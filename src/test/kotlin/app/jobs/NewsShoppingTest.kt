/*
 * Opens the News and Shopping tabs of HomeActivity and checks each item shown against HomeItems,
 * and checks that tapping it starts Webview with that item's link as URL_TO_LOAD. News icons are
 * matched by the drawable's resource id, read from the ImageView's shadow, so their order on
 * screen need not follow HomeItems. The shared RemoteConfig.configValues is cleared before and
 * after each test, so the tabs are built from an empty config.
 */
package app.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.HomeItems
import app.config.RemoteConfig
import com.ellenix.HomeActivity
import com.ellenix.R
import com.ellenix.activities.Webview
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** News and Shopping tabs of HomeActivity: a tap opens Webview with the tapped item's link. */
@RunWith(RobolectricTestRunner::class)
class NewsShoppingTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun clearConfig() = RemoteConfig.configValues.clear()

    /**
     * Runs the main looper's posted work that falls due within the next 50 ms.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private inline fun <reified F : Fragment> openTab(item: Int): RecyclerView {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = item
        idle()
        // single() requires exactly one fragment of that class among the activity's fragments.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<F>().single()
        return tab.requireView().findViewById(R.id.recyclerView)
    }

    private fun RecyclerView.itemAt(position: Int): View {
        // Scrolls first so that rows beyond the visible area are bound before their holder is
        // looked up.
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The resource id the image's drawable was created from, which identifies the icon.
     */
    private fun View.iconRes() = shadowOf(findViewById<ImageView>(R.id.iconImage).drawable).createdFromResId

    private fun tapForUrl(view: View): String {
        view.performClick()
        // Read from the application's shadow, which yields one started intent per tap in order.
        val web: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Webview::class.java.name, web.component!!.className)
        return web.getStringExtra("URL_TO_LOAD")!!
    }

    @Test
    fun newsIconOpensItsChannel() {
        val grid = openTab<NewsFragment>(R.id.navBtnNews)
        assertEquals(11, grid.adapter!!.itemCount)
        val links = (0 until 11).map { position ->
            val icon = grid.itemAt(position)
            // single() stops the test if no channel, or more than one, uses this icon.
            val channel = HomeItems.newsChannels.single { it.iconRes == icon.iconRes() }
            tapForUrl(icon).also { assertEquals(channel.link, it) }
        }
        // All 11 taps must open different links.
        assertEquals(11, links.toSet().size)
    }

    /** Each group shows its own inner items once, also after a rebind, and each opens its own link. */
    @Test
    fun shopItemOpensItsLink() {
        val groups = openTab<ShoppingFragment>(R.id.navBtnShopping)
        assertEquals(3, groups.adapter!!.itemCount)
        // Forces every group to bind again, so inner items added a second time would show in the
        // child count below.
        groups.adapter!!.notifyDataSetChanged()
        idle()
        val opened = HomeItems.shopGroups.flatMapIndexed { position, group ->
            val row = groups.itemAt(position)
            assertEquals(group.iconRes, row.iconRes())
            val inner = row.findViewById<FlexboxLayout>(R.id.flexbox)
            // One child per inner item, even after the rebind.
            assertEquals(group.arrayInnerItems.size, inner.childCount)
            group.arrayInnerItems.mapIndexed { i, item ->
                val view = inner.getChildAt(i)
                assertEquals(item.name, view.findViewById<TextView>(R.id.nameTextView).text.toString())
                assertEquals(item.iconRes, view.iconRes())
                tapForUrl(view).also { assertEquals(item.link, it) }
            }
        }
        // Sixteen different links across all the groups' inner items.
        assertEquals(16, opened.toSet().size)
    }
}
