// Stand-in for ExoPlayer 2: the player interface, its listener and ExoPlayer's state numbers.
package com.google.android.exoplayer2

interface Player {
    var playWhenReady: Boolean

    fun addListener(listener: EventListener)

    interface EventListener {
        fun onLoadingChanged(isLoading: Boolean) {}
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
    }
}
