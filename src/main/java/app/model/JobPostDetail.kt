/*
 * Twelve string fields, each empty by default, so a record can be built from any subset of them;
 * equality compares all twelve.
 */
package app.model

data class JobPostDetail(val iJobPostsID:String="",
                         val iJobsID:String="",
                         val vPostName:String="",
                         val iNoPost:String="",
                         val vSalary:String="",
                         val vQualification:String="",
                         val vAgeLimit:String="",
                         val dLastDate:String="",
                         val vApplyLink:String="",
                         val eStatus:String="",
                         val dCreatedAt:String="",
                         val tModifiedAt:String="")
