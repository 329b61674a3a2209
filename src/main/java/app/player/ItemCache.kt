/*
 * Keeps one process-wide, mutable list of JobState objects for any caller.
 */
package app.player

import app.model.JobState

public object ItemCache {
    public var items: ArrayList<JobState> = ArrayList();
}
