/*
 * Wraps an ExoPlayer instance for single-URL playback. The expected order is attachView to create
 * the player and bind it to a view, then setSource to build a progressive media source, then
 * prepare to load it and start playing. release frees the player and clears the field. The
 * player-dependent calls do nothing while player is null.
 */
package app.player

import android.content.Context
import android.net.Uri
import com.ellenix.R
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class VideoPlayer {
    private val context: Context
    var player: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null

    constructor(context: Context) {
        this.context = context
    }

    fun attachView(playerView: PlayerView?) {
        // Each call builds a new player and overwrites the field; only release() frees an
        // instance.
        player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())

        if (null != playerView)
            // With a null view, the player is still created but nothing renders its output.
            playerView.player = player
    }

    fun release() {
        if (player != null) {
            player!!.release()
        }
        // Clearing the field turns later prepare or setPlayWhenReady calls into no-ops.
        player = null

    }

    fun setSource(url: String) {
        // The user-agent string is the app name with "ExoPlayer" appended.
        val dataSourceFactory =
            DefaultDataSourceFactory(context, context.resources.getString(R.string.app_name) + "ExoPlayer")

        val extractorsFactory = DefaultExtractorsFactory()

        // This only builds the source; nothing loads until prepare passes it to the player.
        mediaSource = ProgressiveMediaSource.Factory(
            dataSourceFactory,
            extractorsFactory
        ).createMediaSource(Uri.parse(url))
    }

    fun prepare() {
        if (player != null) {
            player!!.prepare(mediaSource)
        }

        // Enables playWhenReady so that playback starts as soon as enough media is buffered.
        setPlayWhenReady(true);
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (player != null) {
            player!!.playWhenReady = playWhenReady
        }
    }
}
