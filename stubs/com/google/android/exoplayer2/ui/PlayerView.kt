// Stand-in for ExoPlayer 2: a view that only holds its player (audio only; it draws nothing).
package com.google.android.exoplayer2.ui

import android.content.Context
import android.view.View
import com.google.android.exoplayer2.Player

class PlayerView(context: Context) : View(context) {
    var player: Player? = null
}
