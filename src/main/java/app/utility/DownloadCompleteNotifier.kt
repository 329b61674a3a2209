/*
 * Runnable that passes the downloaded file to onFileReady, unless the app has stopped or no
 * callback is set.
 */
package app.utility

import com.ellenix.utils.DownloadManager
import java.io.File

class DownloadCompleteNotifier(private val manager: DownloadManager, private val file: File, private val fileName:String) : Runnable{
    override fun run() {
        if(!manager.appStopped)
            manager.onFileReady?.let { it(File(file, fileName)) }
    }

}
