// Stand-in for ExoPlayer 2: builds a MediaSource carrying the Uri.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class ProgressiveMediaSource private constructor(uri: Uri) : MediaSource(uri) {

    /**
     * Both factories are ignored, unlike ExoPlayer, which loads through them.
     */
    class Factory(
        @Suppress("UNUSED_PARAMETER") dataSourceFactory: DefaultDataSourceFactory,
        @Suppress("UNUSED_PARAMETER") extractorsFactory: DefaultExtractorsFactory
    ) {
        fun createMediaSource(uri: Uri): MediaSource = ProgressiveMediaSource(uri)
    }
}
