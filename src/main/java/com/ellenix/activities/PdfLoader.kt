/*
 * Shows a PDF named in the launching intent, downloading it first into an "Others" folder under
 * the app's external files dir when it is not already on disk. onCreate creates the folder tree,
 * builds the target path and rejects any name that resolves outside the folder. It closes the
 * screen when it is offline and the file is missing, then wires the share, open and back buttons
 * and a banner ad. It then either starts a FileDownloadTask whose DownloadManager callbacks drive
 * the progress UI and end in showPdfFragment, or calls showPdfFragment at once. othersDirectory
 * repeats the folder setup so the callbacks can rebuild the path.
 */
package com.ellenix.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.main.AppUtils
import app.jobs.PdfViewerFragment
import app.utility.FileDownloadTask
import app.utility.ShareHelper
import app.utility.StoragePermissionRequester
import app.utility.AdManager
import com.ellenix.R
import com.ellenix.utils.DownloadManager
import com.google.android.gms.ads.AdSize
import common.android.ui.helpers.ActivityLauncher
import java.io.File

class PdfLoader : AppCompatActivity() {

    /**
     * Read once in onCreate from the launching intent; when it is null, no download is started.
     */
    private var pdfLink: String? = null
    /**
     * Used through toString() to build every path, so a null name becomes the literal text "null"
     * rather than failing.
     */
    private var pdfFileName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf_loader)

        /* Get pdf link and pdf name from intent */
        pdfLink = intent.getStringExtra("extraIntentPdfLink")
        pdfFileName = intent.getStringExtra("extraIntentPdfFileName")
        /* File path */
        var pdfPath = ""

        /* App directories in the external files dir */
        val appName = "Digital Bharatam"
        val appInDirectory = File(
            getExternalFilesDir(null)?.absolutePath
                    + File.separator + appName
        )
        val imagesInDirectory = File(
            appInDirectory.toString()
                    + File.separator + "Images"
        )
        val videosInDirectory = File(
            appInDirectory.toString()
                    + File.separator + "Videos"
        )
        val othersInDirectory = File(
            appInDirectory.toString()
                    + File.separator + "Others"
        )
        val musicsInDirectory = File(
            appInDirectory.toString()
                    + File.separator + "Musics"
        )

        /* Check for storage permission */
        StoragePermissionRequester(this)

        /* Create missing directories */
        if (!appInDirectory.exists()) {
            appInDirectory.mkdir()
        }
        if (!imagesInDirectory.exists()) {
            imagesInDirectory.mkdirs()
        }
        if (!videosInDirectory.exists()) {
            videosInDirectory.mkdirs()
        }
        if (!musicsInDirectory.exists()) {
            musicsInDirectory.mkdirs()
        }
        if (!othersInDirectory.exists()) {
            othersInDirectory.mkdirs()
        }

        /* Set up filePath to download */
        /* Check for storage permission */
        StoragePermissionRequester(this)

        /* Use the Others directory, creating it if needed */
        val file = if (othersInDirectory.exists() || othersInDirectory.mkdir()) othersInDirectory else null

        if (file == null) {
            throw NullPointerException()
        } else {
            val pdfFile = File(file, pdfFileName.toString())
            // Canonical paths resolve "..", so a name such as "../x.pdf" ends up outside Others
            // and fails this prefix test. The trailing separator stops a sibling folder such as
            // "Others2" from passing.
            if (!pdfFile.canonicalPath.startsWith(file.canonicalPath + File.separator)) {
                ActivityLauncher.showMessage(this, "Something went wrong try again")
                finish()
                return
            }
            // Points to the same file as pdfFile; this string is what the existence checks and
            // both click listeners receive.
            pdfPath = "${file.absolutePath}${File.separator}$pdfFileName"
        }

        /* Do checking for network connectivity and pdf in disk or not */
        if (!AppUtils.isNetworkConnected(this) && !DownloadManager.fileExists(pdfPath)) {
            ActivityLauncher.showMessage(this, "You're not connected to internet")
            finish()
            return
        }


        /* Initialising layout and views */

        /* Share pdf button */
        val sharePdfBtn = findViewById<ImageView>(R.id.sharePdfBtn)
        // Mode 0 is the share branch; the path is captured now, so the button refers to the file
        // even while it is still downloading.
        sharePdfBtn.setOnClickListener(PdfClickListener(0, this, pdfPath))

        /* Back button on the xml */
        val backBtn = findViewById<ImageView>(R.id.backBtn)
        backBtn.setOnClickListener { onBackPressed() }

        /* View pdf using intent (through default pdf viewer) - button */
        val viewPdf = findViewById<ImageView>(R.id.viewPdf)
        // Mode 1 opens the file in an external viewer app.
        viewPdf.setOnClickListener(PdfClickListener(1, this, pdfPath))

        /* Loading banner ad in xml */
        AdManager.BannerAds.loader.loadBanner(AdSize.MEDIUM_RECTANGLE, findViewById<FrameLayout>(R.id.adContainer))

        /* Logic for downloading is started */
        if (!DownloadManager.fileExists(pdfPath)) {
            val downloadManager = DownloadManager(this, lifecycle)

            /* Listeners */
            downloadManager.onCancelled = {
                findViewById<ProgressBar>(R.id.downloadProgressBar).isIndeterminate = false
                findViewById<View>(R.id.progressContainer).visibility = View.VISIBLE
            }

            // The value is divided by 10 and shown as a percent, so it is handled as tenths of a
            // percent; for example 537 shows "53%" after integer division.
            downloadManager.onProgress = {
                findViewById<ProgressBar>(R.id.downloadProgressBar).progress = it
                findViewById<TextView>(R.id.progressText).text = "${it / 10}%"
            }

            // Rebuilds the path through othersDirectory instead of reusing pdfPath; both resolve
            // to the same folder and name.
            downloadManager.onFileReady = {
                findViewById<View>(R.id.progressContainer).visibility = View.GONE
                showPdfFragment(File(othersDirectory(this), pdfFileName.toString()).absolutePath)
            }

            downloadManager.onStatusChanged = {
                ActivityLauncher.showMessage(this, "Some error downloading the pdf ...")
            }

            /* Start downloading */
            if (pdfLink != null && pdfFileName != null) {
                val downloadDirectory = othersDirectory(this)
                val fileName = pdfFileName.toString()
                downloadManager.downloadDirectory = downloadDirectory
                // othersDirectory returns null only when the Others folder neither exists nor can
                // be created.
                if (downloadDirectory == null) {
                    ActivityLauncher.showMessage(downloadManager.context, "Something went wrong try again")
                } else {
                    FileDownloadTask(downloadManager, pdfLink!!, downloadDirectory, fileName).execute()
                }
            }
        } else {
            /* If file is already present in disk then skip downloading */
            showPdfFragment(File(othersDirectory(this), pdfFileName.toString()).absolutePath)
        }
    }



    /* This method ease the process of adding PDF fragment */
    fun showPdfFragment(pdfPath: String?) {
        // A null path returns before any view is changed.
        if (pdfPath == null) return
        /* Hide progress UI and show fragment */
        findViewById<View>(R.id.progressContainer).visibility = View.GONE
        findViewById<View>(R.id.fragmentContainer).visibility = View.VISIBLE

        /* Hide ad container */
        findViewById<View>(R.id.adContainer).visibility = View.GONE

        val fragmentManager = supportFragmentManager
        // A viewer restored with the activity, as after turning the device, stays the only one.
        if (fragmentManager.findFragmentById(R.id.fragmentContainer) != null) return
        val fragmentTransaction = fragmentManager.beginTransaction()
        val pdfFragment = PdfViewerFragment()

        /* Passing pdf path to the PdfViewerFragment through bundle */
        val bundle = Bundle()
        bundle.putString("bundleExtraPdfPath", pdfPath)
        // Arguments are set before the transaction, so they stay with the fragment and come back
        // with it when it is restored.
        pdfFragment.arguments = bundle

        /* Place pdf fragment UI */
        fragmentTransaction.add(R.id.fragmentContainer, pdfFragment)
        // commit() runs later, not immediately.
        fragmentTransaction.commit()
    }

    /* Creates the app directories if missing and returns the Others directory, or null if it can't be created */
    private fun othersDirectory(context: Context): File? {
        val appInDirectory = File(
            context.getExternalFilesDir(null)?.absolutePath
                    + File.separator + "Digital Bharatam"
        )
        val imagesInDirectory = File(appInDirectory.toString() + File.separator + "Images")
        val videosInDirectory = File(appInDirectory.toString() + File.separator + "Videos")
        val othersInDirectory = File(appInDirectory.toString() + File.separator + "Others")
        val musicsInDirectory = File(appInDirectory.toString() + File.separator + "Musics")

        StoragePermissionRequester(context)

        if (!appInDirectory.exists()) {
            appInDirectory.mkdir()
        }
        if (!imagesInDirectory.exists()) {
            imagesInDirectory.mkdirs()
        }
        if (!videosInDirectory.exists()) {
            videosInDirectory.mkdirs()
        }
        if (!musicsInDirectory.exists()) {
            musicsInDirectory.mkdirs()
        }
        if (!othersInDirectory.exists()) {
            othersInDirectory.mkdirs()
        }

        StoragePermissionRequester(context)

        // The final mkdir runs only if the folder is still missing after mkdirs above; the folder
        // is returned whether it already existed or was just created.
        return if (othersInDirectory.exists() || othersInDirectory.mkdir()) othersInDirectory else null
    }

    /**
     * Keeps a reference to the activity and dispatches on mode: onCreate creates it only with 0
     * (share) or 1 (open in viewer).
     */
    private class PdfClickListener(private val mode: Int, private val activity: PdfLoader, private val path: String) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(mode){
                0 -> {
                    /* Share pdf */
                    if(DownloadManager.fileExists(path)){
                        // Until the file exists on disk, tapping share only shows a message.
                        ShareHelper(activity, Uri.parse(path), ShareHelper.ShareFileFormat.PDF, ShareHelper.ShareTarget.OTHER, text = AppUtils.shareMessage)
                    } else {
                        ActivityLauncher.showMessage(activity, "PDF is downloading")
                    }
                }
                1 -> {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                            // This overwrites activity.intent, so the launching extras can no
                            // longer be read through getIntent afterwards.
                            activity.intent = Intent(Intent.ACTION_VIEW)
                            activity.intent.setDataAndType(Uri.fromFile(File(path)), "application/pdf")
                            activity.intent = Intent.createChooser(activity.intent, "Open File")
                            activity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            activity.startActivity(activity.intent)
                        } else {
                            val file = File(path)

                            // For FileProvider, the authority has to match the one declared for
                            // the provider, here the package name plus ".provider".
                            val myFile = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
                            activity.intent = Intent(Intent.ACTION_VIEW)
                            activity.intent.data = myFile
                            // Assigning flags replaces any earlier flags; the read grant lets the
                            // receiving viewer open the content Uri.
                            activity.intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            activity.startActivity(activity.intent)
                        }
                    } catch (e: Exception){
                        // Any failure, such as no app able to handle the intent or getUriForFile
                        // rejecting the path, ends in a message instead of a crash.
                        ActivityLauncher.showMessage(activity, "Some problem to showing pdf")
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
