/*
 * Runnable that hands one progress value to the manager's onProgress.
 */
package app.utility

import com.ellenix.utils.DownloadManager

class DownloadProgressTask(private val manager: DownloadManager, private val progress: Int) : Runnable{
    override fun run() { manager.onProgress(progress) }
}
