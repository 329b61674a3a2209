/*
 * Immutable record of eight string fields, each empty unless given; equality compares all eight.
 */
package app.model

data class BankDetails(val bank:String="", val ifsc:String="", val micr:String="",
                       val branch:String="", val address:String="",
                       val contact:String="", val district:String="",val state:String="")
