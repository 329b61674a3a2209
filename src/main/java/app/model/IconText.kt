/*
 * Only iconRes is required; name and link default to empty strings.
 */
package app.model

data class IconText(val name:String="", val iconRes:Int,val link:String="")
