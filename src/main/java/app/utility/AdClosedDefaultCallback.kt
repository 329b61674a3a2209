/*
 * Shared no-op callback, used as the default banner-loaded callback.
 */
package app.utility

class AdClosedDefaultCallback private constructor() : () -> Unit {

    override fun invoke() = Unit

    companion object {
        val instance = AdClosedDefaultCallback()
    }
}
