// Stand-in for ExoPlayer 2: track selection is left to MediaPlayer, so this carries nothing.
package com.google.android.exoplayer2.trackselection

class DefaultTrackSelector
