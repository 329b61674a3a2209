// Stand-in for ExoPlayer 2: a player handing the work to android.media.MediaPlayer and telling
// listeners ExoPlayer's states (2 buffering, 3 ready, 4 ended; 1 idle after an error or release).
package com.google.android.exoplayer2

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.MediaSource
import java.util.concurrent.CopyOnWriteArrayList

class SimpleExoPlayer internal constructor(context: Context) : Player {
    private val context = context.applicationContext ?: context
    private val listeners = CopyOnWriteArrayList<Player.EventListener>()
    private var mediaPlayer: MediaPlayer? = null
    private var state = Player.STATE_IDLE
    // Listeners hear of changes later on the main thread, as ExoPlayer tells them.
    private val events = Handler(Looper.getMainLooper())

    override var playWhenReady: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (state == Player.STATE_READY) {
                if (value) mediaPlayer?.start() else mediaPlayer?.pause()
            }
            val current = state
            events.post { listeners.forEach { it.onPlayerStateChanged(value, current) } }
        }

    override fun addListener(listener: Player.EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun prepare(mediaSource: MediaSource?) {
        mediaPlayer?.release()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            setLoading(false)
            setState(Player.STATE_READY)
            if (playWhenReady) it.start()
        }
        player.setOnCompletionListener { setState(Player.STATE_ENDED) }
        // An error only moves listeners to idle here, unlike ExoPlayer, which also reports it
        // through onPlayerError.
        player.setOnErrorListener { _, _, _ ->
            setLoading(false)
            setState(Player.STATE_IDLE)
            true
        }
        setLoading(true)
        setState(Player.STATE_BUFFERING)
        try {
            player.setDataSource(context, mediaSource?.uri ?: throw IllegalArgumentException("no media source"))
            player.prepareAsync()
        } catch (e: Exception) {
            // A source MediaPlayer cannot open ends as an error does: not loading, idle.
            setLoading(false)
            setState(Player.STATE_IDLE)
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        state = Player.STATE_IDLE
    }

    private fun setLoading(isLoading: Boolean) {
        events.post { listeners.forEach { it.onLoadingChanged(isLoading) } }
    }

    private fun setState(newState: Int) {
        state = newState
        val ready = playWhenReady
        events.post { listeners.forEach { it.onPlayerStateChanged(ready, newState) } }
    }
}
