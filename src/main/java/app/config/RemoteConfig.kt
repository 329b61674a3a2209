/*
 * Holds process-wide config: configValues, filled by the fetch listeners, and alertConfig, null
 * until an update document has been read.
 */
package app.config

import app.updatedialog.UpdateInfo

object RemoteConfig {
    val configValues = HashMap<String, Any>()
    var alertConfig: UpdateInfo? = null

    fun <T> getValue(key: String): T? {
        return if (configValues.containsKey(key)) {
            try {
                configValues[key] as T?
            } catch (e: ClassCastException) {
                null
            }
        } else null
    }
}
