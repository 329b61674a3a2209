/*
 * Gates interstitial and banner ads on remote-config flags, and keeps one shared interstitial and
 * the time an ad last showed. showInterstitial shows the loaded ad once enough time has passed, or
 * starts a load if there is none. Whenever nothing is shown, it runs the caller's callback at
 * once, so the caller always continues. Once an ad is shown, its events stamp the time and preload
 * the next ad. Banners are built anew on each call, inside the container passed in.
 */
package app.utility

import android.content.Context
import android.widget.FrameLayout
import app.config.RemoteConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

object AdManager {
    /**
     * -1 means no ad has shown yet, which lets the first loaded ad skip the spacing check.
     */
    private var lastAdShownTime: Long = -1L
    /**
     * Null at start and after a failed load; showInterstitial then requests a new one.
     */
    private var interstitialAd: InterstitialAd? = null

    val helper = InterstitialAdsManager()
    private val TAG = helper::class.java.name

    class InterstitialAdsManager {
        fun loadInterstitial(context: Context, unitId: String) {
            // Replaces any earlier ad object, so only the newest request can be shown.
            interstitialAd = InterstitialAd(context).apply {
                adUnitId = unitId
                // An ad that fails to load is dropped, so the next showInterstitial loads another.
                adListener = object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) { interstitialAd = null }
                }
                loadAd(AdRequest.Builder().build())
            }
        }

        fun showInterstitial(context: Context, onAdClosedCallback:()->Unit): Boolean {
            var displayed = false
            // Spacing defaults to 20000 ms; for example, an ad closed at t=0 blocks the next one
            // until t=20001, because the check is strictly greater.
            val adTimeInterval = (RemoteConfig.getValue("ad_delimiter_ms") as Long?) ?: 20000L
            val unitId = (RemoteConfig.getValue("interestitial_ad_unit_id") as String?) ?: "ca-app-pub-3940256099942544/1033173712"
            // A missing show_ads value counts as off, so nothing loads and the callback runs
            // directly.
            val showAds = (RemoteConfig.getValue("show_ads") as Boolean?)
            if (showAds == true) {
                // A null ad starts a load and shows nothing this time; a not-yet-loaded or
                // too-recent ad is left as it is.
                interstitialAd?.run {
                    if (this.isLoaded) {
                        if (lastAdShownTime == -1L || System.currentTimeMillis() - lastAdShownTime > adTimeInterval) {
                            displayed = true
                            // This listener replaces the load-failure one set in loadInterstitial;
                            // each event here resets the spacing clock and requests a fresh ad.
                            adListener = object : AdListener() {
                                override fun onAdClosed() {
                                    lastAdShownTime = System.currentTimeMillis()
                                    loadInterstitial(context, unitId)
                                    // The caller continues only on close, after the next load has
                                    // already been requested.
                                    onAdClosedCallback()
                                }

                                override fun onAdClicked() {
                                    lastAdShownTime = System.currentTimeMillis()
                                    loadInterstitial(context, unitId)
                                }

                                override fun onAdOpened() {
                                    lastAdShownTime = System.currentTimeMillis()
                                    loadInterstitial(context, unitId)
                                }

                                override fun onAdFailedToLoad(errorCode: Int) {
                                    lastAdShownTime = System.currentTimeMillis()
                                    loadInterstitial(context, unitId)
                                }

                                override fun onAdImpression() {
                                    lastAdShownTime = System.currentTimeMillis()
                                    loadInterstitial(context, unitId)
                                }
                            }
                            show()
                        }
                    }
                } ?: loadInterstitial(context, unitId)
            }
            if (!displayed)
                // Runs immediately whenever no ad was shown, including when ads are disabled.
                onAdClosedCallback.invoke()
            return displayed
        }
    }

    object BannerAds {
        val loader = BannerAdsLoader()

        class BannerAdsLoader {
            // Returns null without touching the container when banners are off; otherwise any
            // views in the container are replaced by a new AdView.
            fun loadBanner(adSize: AdSize, container: FrameLayout, adLoadedCallback: (() -> Unit) = AdClosedDefaultCallback.instance): AdView? {
                var adView: AdView? = null
                val showAds = (RemoteConfig.getValue("show_ads_banner") as Boolean?)
                if (showAds == true) {
                    val adRequest = AdRequest.Builder().build()
                    container.removeAllViews()
                    adView = AdView(container.context)
                    adView.adSize = adSize
                    adView.adUnitId = (RemoteConfig.getValue("banner_ad_unit_id") as String?) ?: "ca-app-pub-3940256099942544/6300978111"
                    adView.loadAd(adRequest)
                    container.addView(adView)
                    // The listener is attached after loadAd; the callback runs when the banner
                    // reports it has loaded.
                    adView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            adLoadedCallback.invoke()
                        }
                    }
                }

                return adView
            }
        }
    }
}
