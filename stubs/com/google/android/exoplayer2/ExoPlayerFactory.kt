// Stand-in for ExoPlayer 2: makes the MediaPlayer-backed SimpleExoPlayer.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * Ignores the track selector, unlike ExoPlayer.
 */
object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: DefaultTrackSelector): SimpleExoPlayer =
        SimpleExoPlayer(context)
}
