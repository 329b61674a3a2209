/*
 * Mutable data holder pairing a state ID string with a state name.
 */
package app.model

data class JobState(var iStateID:String="",var vStateName:String="")
