/*
 * Turns the update document read by FetchConfigFunction into an UpdateInfo, stores it in
 * RemoteConfig.alertConfig, then hands it with the config map to the fetcher's onSuccess callback.
 */
package app.config

import app.updatedialog.UpdateInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

internal class AlertConfigSuccessListener<TResult>(
    private val fetcher: FetchConfigFunction,
    private val configValues: HashMap<String, Any>
) : OnSuccessListener<TResult?> {
        override fun onSuccess(result: TResult?) {
            // The result is cast straight to DocumentSnapshot, so a result of any other type
            // throws here before anything is stored.
            val updateConfig = (result as DocumentSnapshot)
            // Each missing field falls back to a built-in default, so an empty document still
            // yields a complete UpdateInfo with force true and build version 1.
            RemoteConfig.alertConfig = UpdateInfo(
                    updateConfig.getLong("buildVersion") ?: 1,
                    updateConfig.get("force", Boolean::class.javaObjectType) ?: true,
                    updateConfig.get("title", String::class.java) ?: "Alert, Please update the app",
                    updateConfig.get("message", String::class.java)
                            ?: "A New version of app is live . Kindly update app and use it ",
                    updateConfig.get("link", String::class.java)
                            ?: "https://play.google.com/store/apps/details?id=com.ellenix&hl=en")

            fetcher.onSuccess(configValues, RemoteConfig.alertConfig!!)
        }
    }
