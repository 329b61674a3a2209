// Stand-in for ExoPlayer 2: loading is left to MediaPlayer, so this only keeps the constructor.
package com.google.android.exoplayer2.upstream

import android.content.Context

class DefaultDataSourceFactory(
    @Suppress("UNUSED_PARAMETER") context: Context,
    @Suppress("UNUSED_PARAMETER") userAgent: String
)
