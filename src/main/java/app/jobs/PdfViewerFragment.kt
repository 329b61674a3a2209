/*
 * Shows a PDF one page at a time as a zoomable bitmap, with previous and next controls, a page
 * counter and a banner ad. The lifecycle sets things up in order: onAttach stores the context,
 * onCreate takes the path argument, onViewCreated binds views, listeners and any saved page index,
 * and onStart opens the file and renders that page. The renderer and open page outlive the view
 * and are closed only in onDestroy, so a recreated view reuses them. Every page change goes
 * through showPage.
 */
package app.jobs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.graphics.pdf.PdfRenderer.Page
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.main.ViewIds
import app.utility.AdManager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.ads.AdSize
import com.ellenix.R
import common.android.ui.helpers.ActivityLauncher
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PdfViewerFragment : Fragment() {
    
    private lateinit var pdfPreviewImage: SubsamplingScaleImageView
    private lateinit var pdfPageCount: TextView
    private lateinit var previousBtn: TextView
    private lateinit var nextBtn: TextView
    
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var pdfRenderer: PdfRenderer? = null
    /**
     * The one page the renderer has open; its index drives navigation and saved state.
     */
    private var currentPage: Page? = null
    
    /**
     * Page to show on the next onStart; reset to 0 in onViewCreated unless a saved index is found.
     */
    private var pageIndex: Int = 0
    /**
     * One string names both the asset to copy and the File to open, which a relative name puts in
     * the app's files folder. The "bundleExtraPdfPath" argument replaces it.
     */
    private var filePath: String = "zzz.pdf"
    private lateinit var _context: Context
    private var adViewCache: HashMap<Int, View>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.frag_activity_pdf_viewer, container, false)
    

    /**
     * The asset is copied only when the file is missing, so later starts reuse the copy.
     * PdfRenderer needs a seekable descriptor, which an asset stream cannot give. The file is
     * opened once, on the first start, and closed in onDestroy.
     */
    private fun loadPdfFile(context: Context) {
        if (pdfRenderer != null) return
        // An absolute path is used as given; a relative one such as the default zzz.pdf resolves
        // to filesDir/zzz.pdf.
        val pdfFile = File(filePath).takeIf { it.isAbsolute } ?: File(context.filesDir, filePath)

        if (!pdfFile.exists()) {
            val inputStream = context.assets.open(filePath)
            val outputStream = FileOutputStream(pdfFile)
            val buffer = ByteArray(1024)
            var length = 0

            // read returns the number of bytes filled, up to 1024, or -1 at end of stream; only
            // that count is written, so a last chunk of 300 bytes writes 300.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }

            inputStream.close()
            outputStream.close()
        }

        fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE)
        
        if (fileDescriptor != null) {
            pdfRenderer = PdfRenderer(fileDescriptor!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pdfPageCount = view.findViewById(ViewIds.currentPosition)
        pdfPreviewImage = view.findViewById(ViewIds.scalingImageView)
        previousBtn = view.findViewById(ViewIds.previousBtn)
        nextBtn = view.findViewById(ViewIds.nextBtn)
        pageIndex = 0
        
        // Load banner ad
        val cache = adViewCache ?: HashMap<Int, View>().also { adViewCache = it }
        var adView: View? = cache[ViewIds.adContainer]
        if (adView == null) {
            adView = this.view?.findViewById(ViewIds.adContainer)
            if (adView != null) {
                cache[ViewIds.adContainer] = adView
            }
        }
        AdManager.BannerAds.loader.loadBanner(adSize = AdSize.FULL_BANNER, container = adView as FrameLayout)

        // Taps on the icons are forwarded as clicks on the text buttons, so both pairs share the
        // page-change code in cases 2 and 3.
        view.findViewById<ImageView>(ViewIds.previousBtnIcon).setOnClickListener(NavClickListener(0, this))
        view.findViewById<ImageView>(ViewIds.nextBtnIcon).setOnClickListener(NavClickListener(1, this))
        previousBtn.setOnClickListener(NavClickListener(2, this))
        nextBtn.setOnClickListener(NavClickListener(3, this))

        // Restore page index if available
        savedInstanceState?.let {
            // A saved index overrides the reset above and is rendered once onStart runs.
            pageIndex = it.getInt("current_page_index", 0)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            loadPdfFile(_context)
            showPage(pageIndex)
        } catch (ignored: IOException) {
            // An IOException while copying or opening the file, including a missing asset, ends in
            // a short message with no page shown.
            ActivityLauncher.showMessage(_context, "Some error to open")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("bundleExtraPdfPath", null)?.let {
            filePath = it
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Save current page index for restoration
        currentPage?.let {
            // Nothing is saved while no page is open, so restoring then falls back to page 0.
            outState.putInt("current_page_index", it.index)
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        
        // Drop cached views
        adViewCache?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The renderer closes its descriptor too.
        currentPage?.close()
        pdfRenderer?.close()
    }

    class NavClickListener(private val index: Int, private val target: PdfViewerFragment): View.OnClickListener {

        override fun onClick(v: View?) {
            when(index) {
                0 -> target.previousBtn.performClick()
                1 -> target.nextBtn.performClick()
                // With no page open the !! throws and the catch turns the tap into a no-op; range
                // checks are left to showPage.
                2 -> try {
                    target.showPage(target.currentPage!!.index - 1)
                } catch (ignored: Exception) {
                }
                3 -> try {
                    target.showPage(target.currentPage!!.index + 1)
                } catch (ignored: Exception) {
                }
            }
        }
    }


    private fun showPage(p: Int) {
        val renderer = pdfRenderer!!
        
        // With 5 pages, next on the last page asks for index 5; since 5 <= 5 the message shows and
        // the open page stays.
        if (renderer.pageCount <= p) {
            ActivityLauncher.showMessage(_context, "This is last page")
            return
        }

        // There is no page before the first one
        if (p < 0) {
            // Previous on the first page asks for -1 and returns here without a message.
            return
        }
        
        // Close the current page before opening another one
        currentPage?.close()

        // PdfRenderer allows one open page at a time, hence the close above; the bitmap below is
        // twice the page size each way, so a 612 x 792 page renders at 1224 x 1584.
        currentPage = renderer.openPage(p)

        // Create a bitmap to render the page
        val bitmap = Bitmap.createBitmap(
            currentPage!!.width * 2,
            currentPage!!.height * 2,
            Bitmap.Config.ARGB_8888
        )
        
        // Render the page to the bitmap
        currentPage!!.render(bitmap, null, null, Page.RENDER_MODE_FOR_DISPLAY)

        // Set the bitmap to the SubsamplingScaleImageView
        pdfPreviewImage.setImage(ImageSource.bitmap(bitmap))

        val pageIndex: Int = currentPage!!.index
        val pageCount: Int = renderer.pageCount
        pdfPageCount.text = "${pageIndex + 1} / $pageCount"
        // Previous is off only at index 0; next stays on while index + 1 < pageCount, so index 3
        // of 5 allows it and index 4 does not.
        previousBtn.isEnabled = pageIndex != 0
        nextBtn.isEnabled = pageIndex + 1 < pageCount
    }
}
