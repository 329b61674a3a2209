// Stand-in for Google Mobile Ads: ad event callbacks; none is ever called, as no ad loads.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdOpened() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
}
