/*
 * Forwards any Firestore read failure to the fetcher's onFailure callback and drops the exception.
 */
package app.config

import com.google.android.gms.tasks.OnFailureListener

internal class ConfigFailureListener(val fetcher: FetchConfigFunction) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        fetcher.onFailure()
    }
}
