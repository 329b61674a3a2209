// Stand-in for Android's PdfRenderer under Robolectric, which has no PDF engine: it reads the page
// count and the first page size from the file and renders each page as a blank white sheet.
package com.ellenix

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream
import java.io.IOException

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    private var pageCount = 0
    private var input: ParcelFileDescriptor? = null
    var width = 612
    var height = 792

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("file not in PDF format or corrupted")
        pageCount = Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()
        // Every page takes the first MediaBox found, unlike Android, which sizes each page on its
        // own.
        Regex("/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").find(text)?.let {
            width = it.groupValues[1].toFloat().toInt()
            height = it.groupValues[2].toFloat().toInt()
        }
    }

    @Implementation
    protected fun getPageCount() = pageCount

    /**
     * Opening a page while another is still open passes here, unlike Android, which throws
     * IllegalStateException.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        if (index !in 0 until pageCount) throw IllegalArgumentException("Invalid page index")
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, null), ClassParameter.from(Int::class.javaPrimitiveType, index)).also {
            Shadow.extract<ShadowPage>(it).renderer = this
        }
    }

    /** Closes the descriptor that the renderer was given, as Android's renderer does. */
    @Implementation
    protected fun close() = input?.close()

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        lateinit var renderer: ShadowPdfRenderer
        private var index = 0

        @Implementation
        protected fun __constructor__(owner: PdfRenderer?, index: Int) {
            this.index = index
        }

        @Implementation
        protected fun getIndex() = index

        @Implementation
        protected fun getWidth() = renderer.width

        @Implementation
        protected fun getHeight() = renderer.height

        // Clip, transform and mode are ignored and the whole bitmap turns white, where Android
        // draws the page.
        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            destination.eraseColor(Color.WHITE)
        }

        @Implementation
        protected fun close() = Unit
    }
}
