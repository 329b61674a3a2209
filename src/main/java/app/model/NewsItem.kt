/*
 * Twelve mutable string fields, each empty by default; since equality and hashCode follow later
 * reassignments, an item changed while in a hash set can no longer be found there.
 */
package app.model

    data class NewsItem(var active_from: String="", var active_to: String="",
            var status: String="", var category_image: String="",
            var news_date: String="", var news_description: String="",
            var news_hindi_description: String="",var news_heading: String="",
            var news_hindi_heading: String="",var news_image: String="",
            var news_status: String="",
            var category_name: String="")
