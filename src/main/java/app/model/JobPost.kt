/*
 * All eight fields are strings defaulting to empty, so IDs and dates stay unparsed text.
 */
package app.model

data class JobPost(
        val iJobsID:String="",
        val iJobCategoryID:String="",
        val iEducationID:String="",
        val vQualificationIDs:String="",
        val vStateIDs:String="",
        val dJobDate:String="",
        val vJobTitle:String="",
        val vJobDesc:String="")
