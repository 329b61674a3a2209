/*
 * Shared no-op handler for download status changes; JvmField exposes instance to Java as a plain
 * static field.
 */
package app.utility

import com.ellenix.utils.DownloadManager

class DownloadStateHandler private constructor() : (DownloadManager.DownloadStatus)->Unit {
    override fun invoke(status: DownloadManager.DownloadStatus) = Unit

    companion object {
        @JvmField
        val instance = DownloadStateHandler()
    }
}
