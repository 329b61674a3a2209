// Stand-in for Google Mobile Ads: a full-screen ad that never loads, so it is never shown.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(@Suppress("UNUSED_PARAMETER") context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded: Boolean get() = false

    fun loadAd(request: AdRequest) {}

    fun show() {}
}
