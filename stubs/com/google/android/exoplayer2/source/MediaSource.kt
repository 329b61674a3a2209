// Stand-in for ExoPlayer 2: a media source is just the Uri handed to MediaPlayer.
package com.google.android.exoplayer2.source

import android.net.Uri

open class MediaSource internal constructor(val uri: Uri)
