// Stand-in for ExoPlayer 2: demuxing is left to MediaPlayer, so this carries nothing.
package com.google.android.exoplayer2.extractor

class DefaultExtractorsFactory
