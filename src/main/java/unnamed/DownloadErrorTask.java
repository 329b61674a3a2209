/*
 * Runnable that, by mode, either reports a missing PDF through the manager's status callback or
 * replaces that callback with the shared DownloadStateHandler instance.
 */
package unnamed;

import app.utility.DownloadStateHandler;

import com.ellenix.utils.DownloadManager;

public final class DownloadErrorTask implements Runnable {
    public final int mode;
    public final DownloadManager manager;

    // mode 0 reports a missing PDF, mode 1 installs DownloadStateHandler.instance
    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                this.manager.onStatusChanged.invoke(DownloadManager.DownloadStatus.ERROR_PDF_NOT_FOUND);
                // Returning here keeps mode 0 from also swapping the callback below.
                return;
            }
            // Case 1 falls out of the switch into the assignment after it.
            case 1: 
        }
        this.manager.onStatusChanged = DownloadStateHandler.instance;
    }

    public DownloadErrorTask(int mode, DownloadManager manager) {
        this.mode = mode;
        this.manager = manager;
    }
}
