/*
 * Lazy value computed at most once with double-checked locking: the volatile _value holds a
 * sentinel until set, and the initializer is dropped after use.
 */
package util

import java.io.Serializable

class SafeLazy<T>(private var initializer: (() -> T)?, lock: Any? = null) : Lazy<T>, Serializable {

    @Volatile private var _value: Any? = UninitializedValue
    /**
     * Without an explicit lock, the instance itself is synchronized on.
     */
    private val lock = lock ?: this

    override val value: T

        get() {

            val _v1 = _value
            if (_v1 !== UninitializedValue) return _v1 as T

            return synchronized(lock) {

                val _v2 = _value
                // Rechecked under the lock because another thread may have initialized it
                // meanwhile.
                if (_v2 !== UninitializedValue) {

                    @Suppress("UNCHECKED_CAST")
                    (_v2 as T)

                } else {

                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue

                }

            }

        }

    override fun isInitialized() = _value !== UninitializedValue

    override fun toString() = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
