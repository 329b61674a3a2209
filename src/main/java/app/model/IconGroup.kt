/*
 * Pairs an icon resource with a mutable list of IconText entries.
 */
package app.model

data class IconGroup(val iconRes:Int, val arrayInnerItems:ArrayList<IconText>)
