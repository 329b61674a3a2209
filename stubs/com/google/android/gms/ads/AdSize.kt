// Stand-in for Google Mobile Ads: the banner sizes the app asks for (tokens only, as nothing is drawn).
package com.google.android.gms.ads

class AdSize private constructor() {
    companion object {
        @JvmField val FULL_BANNER = AdSize()
        @JvmField val MEDIUM_RECTANGLE = AdSize()
    }
}
