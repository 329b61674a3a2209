/*
 * Copies the fields of a config document into the shared RemoteConfig.configValues map, then
 * passes that map to a callback, which can be a FetchConfigFunction because it has the matching
 * function type. Each field is written only when the document holds it, so absent fields keep any
 * value from an earlier read, and nothing is ever removed.
 */
package app.config

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

internal class RemoteConfigSuccessListener<TResult>(val callback: (HashMap<String, Any>) -> Unit) : OnSuccessListener<TResult?> {
    override fun onSuccess(result: TResult?) {
        val remoteConfig = (result as DocumentSnapshot)
        // getLong and the typed get return null for an absent field, so ?.apply skips the write;
        // numbers read this way are stored as Long.
        remoteConfig.getLong("ad_delimiter_ms")?.apply {
            RemoteConfig.configValues["ad_delimiter_ms"] = this
        }
        remoteConfig.get("show_ads", Boolean::class.javaObjectType)?.apply {
            RemoteConfig.configValues["show_ads"] = this
        }
        remoteConfig.get("show_ads_banner", Boolean::class.javaObjectType)?.apply {
            RemoteConfig.configValues["show_ads_banner"] = this
        }
        remoteConfig.get("show_ads_native", Boolean::class.javaObjectType)?.apply {
            RemoteConfig.configValues["show_ads_native"] = this
        }
        remoteConfig.getLong("ad_delitimer_banner")?.apply {
            RemoteConfig.configValues["ad_delitimer_banner"] = this
        }
        remoteConfig.get("interestitial_ad_unit_id", String::class.java)?.apply {
            RemoteConfig.configValues["interestitial_ad_unit_id"] = this
        }
        remoteConfig.get("banner_ad_unit_id", String::class.java)?.apply {
            RemoteConfig.configValues["banner_ad_unit_id"] = this
        }
        remoteConfig.get("native_ad_unit_id", String::class.java)?.apply {
            RemoteConfig.configValues["native_ad_unit_id"] = this
        }
        remoteConfig.get("jobs_url", String::class.java)?.apply {
            RemoteConfig.configValues["jobs_url"] = this
        }

        remoteConfig.get("job_url", String::class.java)?.apply {
            RemoteConfig.configValues["job_url"] = this
        }

        remoteConfig.get("privacy_url", String::class.java)?.apply {
            RemoteConfig.configValues["privacy_url"] = this
        }

        remoteConfig.get("job_metadata", String::class.java)?.apply {
            RemoteConfig.configValues["job_metadata"] = this
        }

        remoteConfig.get("custom_css_webview_offline", String::class.java)?.apply {
            RemoteConfig.configValues["custom_css_webview_offline"] = this
        }

        // An untyped read: whatever value type Firestore returns for this field is stored as it
        // is.
        remoteConfig.get("jobsV2")?.apply {
            RemoteConfig.configValues["jobsV2"] = this
        }

        remoteConfig.getLong("jobsApiVersion")?.apply {
            // Narrowed from Long to Int, unlike the other numbers, so getValue<Int> fits this key
            // while getValue<Long> fits ad_delimiter_ms.
            RemoteConfig.configValues["jobsApiVersion"] = this.toInt()
        }

        // The callback receives the map object itself rather than a copy, so later writes to it
        // are visible to anyone holding it.
        callback(RemoteConfig.configValues)
    }
}
