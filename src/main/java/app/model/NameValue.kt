/*
 * Both fields are required and mutable, so hashCode changes whenever either is reassigned.
 */
package app.model

data class NameValue(var name:String ,var value:String)
