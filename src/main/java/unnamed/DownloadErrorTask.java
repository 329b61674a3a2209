package unnamed;

import app.utility.DownloadStateHandler;

import com.ellenix.utils.DownloadManager;

public final class DownloadErrorTask implements Runnable {
    public final int mode;
    /**
     * Must be a DownloadManager, or run fails on the cast.
     */
    public final Object manager;

    // mode 0 reports a missing PDF, mode 1 installs DownloadStateHandler.instance
    @Override
    public final void run() {
        int n = this.mode;
        switch (n) {
            default: {
                // Any mode besides 0 or 1 lands here, and throwing null raises a
                // NullPointerException.
                throw null;
            }
            case 0: {
                ((DownloadManager)this.manager).onStatusChanged.invoke(DownloadManager.DownloadStatus.ERROR_PDF_NOT_FOUND);
                return;
            }
            // Case 1 leaves the switch and reaches the assignment below.
            case 1: 
        }
        ((DownloadManager)this.manager).onStatusChanged = DownloadStateHandler.instance;
    }

    public DownloadErrorTask(int n, Object object) {
        this.mode = n;
        this.manager = object;
    }
}
