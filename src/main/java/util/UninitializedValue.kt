package util

/**
 * Marks a SafeLazy whose value has not been computed yet.
 */
internal object UninitializedValue
