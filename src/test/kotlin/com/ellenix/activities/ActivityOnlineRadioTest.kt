/*
 * Runs ActivityOnlineRadio under Robolectric with ShadowMediaPlayer, keeping every player shadow
 * in creation order so tests can check what the newest player is playing and in which state. Media
 * info for each stream URL is registered before setup(), because the shadow needs it for a data
 * source before that source is set. Tests then move virtual time on the main looper: long enough
 * to pass the 100 ms preparation, or far past the 2000 ms length to reach the end of a stream. The
 * checks cover station outlines, the play/pause icon, the loading spinner and the end-of-stream
 * toast.
 */
package com.ellenix.activities

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.ellenix.R
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Online radio: station buttons, the ExoPlayer stand-in over MediaPlayer, play/pause, spinner, end of stream. */
@RunWith(RobolectricTestRunner::class)
class ActivityOnlineRadioTest {

    /** Every MediaPlayer the radio creates, in order. */
    private val players = mutableListOf<ShadowMediaPlayer>()

    /**
     * Registered before each test so that players created during setup() are captured as well.
     * JUnit makes a new test instance per method, so players starts empty each time.
     */
    @Before
    fun watchPlayers() = ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }

    /** Streams of 2 s that take 100 ms to prepare. */
    private fun startRadio(): ActivityOnlineRadio {
        // buildActivity without setup() only constructs the activity, so streamUrls can be read
        // before onCreate creates any player.
        val controller = Robolectric.buildActivity(ActivityOnlineRadio::class.java)
        controller.get().streamUrls.forEach {
            // MediaInfo(2000, 100): each stream lasts 2000 ms and takes 100 ms to prepare. So
            // runFor(200) always passes preparation, and a later runFor(2500) passes the end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(2000, 100))
        }
        return controller.setup().get()
    }

    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns the station buttons in layout order; the cast fails if any child is not a
     * MaterialButton.
     */
    private fun ActivityOnlineRadio.stations() = findViewById<FlexboxLayout>(R.id.flexRadioContainer)
        .let { box -> (0 until box.childCount).map { box.getChildAt(it) as MaterialButton } }

    /**
     * True only when the player's source is this URL and it is in STARTED, so a prepared but
     * paused player does not count.
     */
    private fun ShadowMediaPlayer.plays(url: String) =
        dataSource == DataSource.toDataSource(url) && state == ShadowMediaPlayer.State.STARTED

    @Test
    fun chosenStationIsOutlinedAndPlayed() {
        val radio = startRadio()
        val stations = radio.stations()
        assertEquals(14, stations.size)
        // At start, only station 0 is outlined, with stroke width 3; all 13 others have 0.
        assertEquals(listOf(3) + List(13) { 0 }, stations.map { it.strokeWidth })
        runFor(200)
        assertTrue(players.last().plays(radio.streamUrls[0]))

        stations[5].performClick()
        runFor(200)
        // After tapping index 5, the outline moves there and every other button, including index
        // 0, goes back to 0.
        assertEquals(List(5) { 0 } + 3 + List(8) { 0 }, stations.map { it.strokeWidth })
        assertTrue(players.last().plays(radio.streamUrls[5]))
        // The first player reaching END means it was released when the station changed, not just
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, players.first().state)
    }

    /** Playback starts on its own; each tap on playPause flips playback and the icon shows what a tap does next. */
    @Test
    fun playPauseTogglesPlaybackAndIcon() {
        val radio = startRadio()
        runFor(200)
        val button = radio.findViewById<ImageView>(R.id.playPause)
        // createdFromResId gives the resource id the ImageView's current drawable was loaded from.
        fun icon() = shadowOf(button.drawable).createdFromResId
        assertTrue(players.last().plays(radio.streamUrls[0]))
        assertEquals("playing shows pause", R.drawable.ic_radio_pause, icon())

        button.performClick()
        // The pause is checked without idling the looper, so the tap must pause the player
        // synchronously.
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.last().state)
        assertEquals(R.drawable.ic_radio_play, icon())

        button.performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        assertEquals(R.drawable.ic_radio_pause, icon())
    }

    /** The spinner shows while a station loads and hides once it is ready, for the first and a chosen station. */
    @Test
    fun spinnerFollowsLoadingAndEndOfStreamShowsMessage() {
        val radio = startRadio()
        val spinner = radio.findViewById<ProgressBar>(R.id.progressLoading)
        assertEquals("first station loading", View.VISIBLE, spinner.visibility)
        runFor(200)
        assertEquals(View.GONE, spinner.visibility)

        radio.stations()[3].performClick()
        // idle() runs only tasks that are already due and does not move the clock, so the spinner
        // is seen before the 100 ms preparation is over.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("chosen station loading", View.VISIBLE, spinner.visibility)
        runFor(200)
        assertEquals(View.GONE, spinner.visibility)
        // 200 ms after the tap, the 2000 ms stream is still far from its end, so no end toast yet.
        assertFalse(ShadowToast.showedToast("Streaming is ended"))

        // 2500 ms more takes playback past the 2000 ms length, which must bring up the
        // end-of-stream toast.
        runFor(2500)
        assertEquals("Streaming is ended", ShadowToast.getTextOfLatestToast())
    }
}
