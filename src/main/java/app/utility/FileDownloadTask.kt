/*
 * Downloads a URL into folder/fileName on a background thread and reports to the DownloadManager
 * through its main-thread handler. Chunks are read until the stream ends or the manager reports
 * that the app has stopped. While the length is known, progress is posted in tenths of a percent.
 * A stopped download deletes its file and reports cancellation. The completion notifier is posted
 * in both cases and skips its callback once the app has stopped. The same target File is returned
 * on every path.
 */
package app.utility

import android.os.AsyncTask
import android.os.Handler
import com.ellenix.utils.DownloadManager
import unnamed.DownloadErrorTask
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloadTask(private val manager: DownloadManager, private val url: String?, private val folder : File, private val fileName:String) : AsyncTask<File, Any, File>() {
    override fun onPreExecute() {
        super.onPreExecute()
        // Set before work starts; the download paths clear it when they finish or fail.
        manager.downloadInProgress = true
        manager.onCancelled()
    }

    override fun doInBackground(vararg params: File?) : File {
        val mainHandler : Handler? = manager.mainHandler

        if(url != null && folder!= null && fileName != null) {
            try {
                val url = URL(url)
                val connection = url.openConnection() as HttpURLConnection

                // A non-OK response posts an error, and its body is not saved.
                if(connection.responseCode != HttpURLConnection.HTTP_OK && mainHandler != null) {
                    mainHandler.post(DownloadErrorTask(0, manager))
                    manager.downloadInProgress = false
                    return File(folder.absolutePath, fileName)
                }

                // -1 when the server sends no length, which turns off progress reporting below.
                val fileLength = connection.contentLength

                // download the file
                val input = BufferedInputStream(connection.inputStream)
                // Kept on the manager so that the failure path and the stop path can delete it.
                manager.pdfFile = File(folder.absolutePath, fileName)
                val output = FileOutputStream(manager.pdfFile!!)

                val data = ByteArray(DEFAULT_BUFFER_SIZE)

                var total: Long = 0
                do {
                    // Checked before each read, so a stop ends the loop between chunks.
                    if (manager.appStopped)
                        break

                    val count = input.read(data)
                    if (count == -1)
                        break

                    total += count
                    // publishing the progress....

                    if (fileLength > 0) {
                        // In tenths of a percent: for example, 250000 of 1000000 bytes gives 250.
                        val progress = (1000 * total / fileLength).toInt()

                        mainHandler?.post(DownloadProgressTask(manager, progress))
                    }

                    output.write(data, 0, count)

                } while (true)

                output.flush()
                output.close()
                input.close()

                manager.downloadInProgress = false

                if (manager.appStopped) {
                    manager.pdfFile?.delete()
                    manager.onStatusChanged(DownloadManager.DownloadStatus.DOWNLOAD_CANCELED)
                }

                // The notifier checks appStopped again, so after a stop it delivers nothing.
                mainHandler?.post(DownloadCompleteNotifier(manager, folder, fileName))

            } catch (error: Exception) {
                // A partial file is not kept.
                manager.downloadInProgress = false
                manager.pdfFile?.delete()
                // Posted with 1 here and with 0 on a non-OK response, so the two cases can be told
                // apart.
                mainHandler?.post(DownloadErrorTask(1, manager))
            }
        } else {
            // Called directly on the background thread, not through the handler.
            manager.onStatusChanged(DownloadManager.DownloadStatus.LINK_FILE_NULL)
        }

        return File(folder.absolutePath, fileName)
    }
}
