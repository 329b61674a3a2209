/*
 * Plays internet radio: one button per station is inflated into a flexbox, and a single
 * VideoPlayer is prepared with the first stream. Station names and stream URLs are parallel lists
 * matched by index, and the buttons share lastIndex through RadioButtonClickListener, which gets
 * the activity, the index and the button. The play/pause image toggles playWhenReady, and a player
 * listener drives the loading spinner. The player is released on back and in onDestroy.
 */
package com.ellenix.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.ellenix.R
import app.main.ViewIds
import app.ifsc.lookup.RadioButtonClickListener
import app.player.VideoPlayer
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.exoplayer2.Player
import common.android.ui.helpers.ActivityLauncher
import kotlin.jvm.internal.Ref

class ActivityOnlineRadio : AppCompatActivity() {

    private var radioNames= arrayListOf("Radio Namkin","Desi Bollywood Radio","Radio City Dil Se","Radio City Punjabi","Big Fm",
        "Radio Mirchi","Radio Filmi","Radio City Indipop","Radio Vividh Bharti","Krishan Bhakti Radio",
        "2B Radio","Radio Hsl","Radio City Dance","Radio City Hindi")

    /**
     * Must keep the same order and length as radioNames, since a button's index selects its stream
     * from this list.
     */
    var streamUrls= arrayListOf("http://stream.zenolive.com/sgkeutfbaw5tv",
        "http://64.71.79.181:5124/stream?1505228937567.mp3&1507141902870",
        "http://192.240.102.3:8922/;?1526607410855/",
        "http://prclive1.listenon.in:9302/",
        "http://sc-bb.1.fm:8017/","http://peridot.streamguys.com:7150/Mirchi","http://188.165.192.5:8359/stream",
        "http://15363.live.streamtheworld.com/CKYEFM_SC?TGT=TuneIn&DIST=TuneIn",
        "http://51.15.208.163:8081/radio/vividhbharati/icecast.audio",
        "http://millenniumhits.out.airtime.pro:8000/millenniumhits_a",
        "http://ibadat.out.airtime.pro:8000/ibadat_b","http://50.7.68.251:7064/stream",
        "http://prclive1.listenon.in:8994/",
        "http://prclive1.listenon.in:9960/")

    override fun onBackPressed() {
        super.onBackPressed()
        player?.release()
    }

    var player: VideoPlayer?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_radio)
        // shared with the button listeners, which update it on selection
        val lastIndex=Ref.IntRef()
        lastIndex.element=-1
        // The first button starts with a visible stroke and sets lastIndex to 0, matching the
        // stream loaded below; with no stations, lastIndex stays -1.
        for (i in radioNames.indices){
            val button=View.inflate(this,R.layout.model_radio_btn,null) as MaterialButton
            if (i==0) {
                lastIndex.element=0
                button.strokeWidth=3
            }
            button.text=radioNames[i]
            button.setOnClickListener(RadioButtonClickListener(
                this, lastIndex, i, button
            ))
            findViewById<FlexboxLayout>(ViewIds.flexRadioContainer).addView(button)
        }
        player= VideoPlayer(this)
        player?.attachView(null)
        // Loads the first station's stream, matching the highlighted first button.
        player?.setSource(streamUrls[0])
        player?.prepare()
        findViewById<ImageView>(ViewIds.playPause)?.setOnClickListener{
            // Anything but true from playWhenReady, including a missing player, takes the play branch and
            // shows the pause icon.
            if (player?.player?.playWhenReady!=true){
                player?.setPlayWhenReady(true)
                findViewById<ImageView>(ViewIds.playPause)?.setImageResource(R.drawable.ic_radio_pause)
            }else{
                player?.setPlayWhenReady(false)
                findViewById<ImageView>(ViewIds.playPause)?.setImageResource(R.drawable.ic_radio_play)
            }
        }

        //adding event listener to the player for streaming states and ui changes according to states
        val videoPlayer=player
        // The listener is attached only when VideoPlayer exposes an underlying player; without
        // one, the spinner and the end message never react.
        if (videoPlayer!=null){
            val listener=object:Player.EventListener {

                // The spinner is driven from two callbacks, loading changes here and the ready or
                // buffering states below, so whichever fires last decides whether it shows.
                override fun onLoadingChanged(isLoading: Boolean) {
                    super.onLoadingChanged(isLoading)
                    if (isLoading){
                        findViewById<ProgressBar>(ViewIds.progressLoading)?.visibility=View.VISIBLE
                    }else{
                        findViewById<ProgressBar>(ViewIds.progressLoading)?.visibility=View.GONE
                    }
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // Other states, such as idle, leave the spinner as it is.
                    when(playbackState){
                        Player.STATE_READY -> {
                            findViewById<ProgressBar>(ViewIds.progressLoading)?.visibility=View.GONE
                        }
                        Player.STATE_BUFFERING -> {
                            findViewById<ProgressBar>(ViewIds.progressLoading)?.visibility=View.VISIBLE
                        }
                        // A stream that reaches its end only shows a message; the play/pause icon
                        // is not reset.
                        Player.STATE_ENDED -> {
                            ActivityLauncher.showMessage(this@ActivityOnlineRadio,"Streaming is ended")
                        }
                    }
                }
            }
            val exoPlayer=videoPlayer.player
            if (exoPlayer!=null){
                exoPlayer.addListener(listener)
            }
        }
    }

    /**
     * Releases the player before the superclass teardown; after back navigation, this is the
     * second release call on the same player.
     */
    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

}
