/*
 * Holds the state and callbacks for one download and ties them to a Lifecycle. Construction
 * registers an observer, so when the owner stops during a download with a file set,
 * onStatusChanged receives APP_CLOSED, the file is deleted and onFileReady is cleared. Callbacks
 * default to no-op objects so they can be invoked without null checks, except onFileReady, which
 * becomes null after such a stop.
 */
package com.ellenix.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.io.File

class DownloadManager(val context: Context, lifecycle: Lifecycle) {

	var downloadInProgress: Boolean = false
	var appStopped = false
	var pdfFile: File? = null
	var onCancelled: () -> Unit = VoidIgnorer
	var onProgress: (Int) -> Unit = ProgressIgnorer
	var onFileReady: ((File) -> Unit)? = FileIgnorer
	@JvmField
	var onStatusChanged: (DownloadStatus) -> Unit = StatusIgnorer
	var downloadDirectory: File? = null
	/**
	 * Bound to the main looper, so posted work runs on the UI thread.
	 */
	val mainHandler = Handler(Looper.getMainLooper())

	init {

		lifecycle.addObserver(LifeCycleObserver())
	}

	inner class LifeCycleObserver : LifecycleObserver {

		@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
		fun onStop() {

			// Set on every stop, even when no download is running.
			appStopped = true

			if (downloadInProgress && pdfFile != null) {

				onStatusChanged(DownloadStatus.APP_CLOSED)
				pdfFile?.delete()
				onFileReady = null

			}

		}

	}

	companion object {

		fun fileExists(path: String?): Boolean {

			// A null path counts as missing rather than throwing.
			if (path == null) return false

			return File(path).exists()
		}

	}

	object ProgressIgnorer : (Int) -> Unit {

		override fun invoke(progress: Int) = Unit

	}

	object StatusIgnorer : (DownloadStatus) -> Unit {

		override fun invoke(downloadStatus: DownloadStatus) = Unit
	}

	object VoidIgnorer : () -> Unit {

		override fun invoke() = Unit
	}

	object FileIgnorer : (File) -> Unit {

		override fun invoke(file: File) = Unit

	}

	enum class DownloadStatus {

		APP_CLOSED, LINK_FILE_NULL, DOWNLOAD_CANCELED, ERROR_PDF_NOT_FOUND
	}

}
