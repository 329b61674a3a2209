package com.ellenix

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric as the launcher would, follows the app's activities as they
 * start, clicks what it is told to, then prints the texts on screen and writes a PNG of it.
 * Not a test: Maven runs it only when named (see start.sh). System properties:
 * start.activity (class to start, default com.ellenix.Splash), start.extras (string extras,
 * "key=value;key=value"), start.clicks (";"-separated, done in turn: a view id name or text to
 * click, "id=text" to type text into a field, "back" to press Back, "id#N" to scroll a list to row
 * N and click it), start.png (default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AppStart.LoadingWebView::class])
class AppStart {

    /** A WebView whose pages finish loading, as on a device, so that screens waiting for them go on. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        @Implementation
        override fun setWebViewClient(client: WebViewClient) {
            super.setWebViewClient(client)
            performSuccessfulPageLoadClientCallbacks()
        }

        /** Data with no base URL loads at about:blank, as WebView's documentation says. */
        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) =
            super.loadDataWithBaseURL(baseUrl ?: "about:blank", data, mimeType, encoding, historyUrl)
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var current: Activity
    private val opened = mutableListOf<Activity>()

    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, System.getProperty("start.activity", "com.ellenix.Splash"))
        System.getProperty("start.extras", "").split(";").filter { "=" in it }.forEach {
            intent.putExtra(it.substringBefore("="), it.substringAfter("="))
        }
        open(intent)
        settle()
        System.getProperty("start.clicks", "").split(";").filter { it.isNotBlank() }.forEach {
            println("click: $it")
            click(it.trim())
            settle()
        }
        report()
    }

    private fun open(intent: Intent) {
        println("start: ${intent.component?.className}")
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        current = Robolectric.buildActivity(type, intent).setup().get()
        opened += current
    }

    /** Lets the main looper and the app's background work run for about three seconds. */
    private fun settle() {
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName) open(next) else println("intent: $next")
            }
            // A screen that finished uncovers the one behind it.
            current = opened.lastOrNull { !it.isFinishing } ?: current
        }
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    private fun roots(): List<View> = dialogs().mapNotNull { it.window?.decorView } + current.window.decorView

    private fun click(target: String) {
        if (target == "back") return back()
        Regex("(\\w+)=(.*)").matchEntire(target)?.let { typed ->
            val field = id(typed.groupValues[1])
            (find { it.id == field } as TextView).text = typed.groupValues[2]
            return
        }
        Regex("(\\w+)#(\\d+)").matchEntire(target)?.let { row ->
            val listId = id(row.groupValues[1])
            val list = find { it is RecyclerView && it.id == listId } as RecyclerView
            val position = row.groupValues[2].toInt()
            // The list scrolls to the row and settles, so its scroll listeners run as after a swipe.
            list.smoothScrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            return press(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        // A list in a dialog holds only the rows on screen: pick the entry through its adapter.
        dialogs().mapNotNull { (it as? android.app.AlertDialog)?.listView ?: (it as? androidx.appcompat.app.AlertDialog)?.listView }
            .forEach { list ->
                val position = (0 until list.count).firstOrNull { list.adapter.getItem(it).toString() == target }
                if (position != null) {
                    list.performItemClick(null, position, list.adapter.getItemId(position))
                    return
                }
            }
        val id = id(target)
        press(find { id != 0 && it.id == id } ?: find { it is TextView && it.text.toString().trim() == target }
            ?: throw IllegalStateException("nothing on screen is called $target"))
    }

    /** Presses Back as the device does, key down then up, on the dialog or screen in front. */
    private fun back() {
        val front: Window.Callback = dialogs().firstOrNull() ?: current
        front.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        front.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** Clicks the view, or the row or the nearest parent that takes the click. */
    private fun press(target: View) {
        var view = target
        while (true) {
            val parent = view.parent
            if (parent is AdapterView<*>) {
                parent.performItemClick(view, parent.getPositionForView(view), 0)
                return
            }
            if (view.hasOnClickListeners() || parent !is View) {
                view.performClick()
                return
            }
            view = parent
        }
    }

    /** The first view on screen, dialogs first, that passes [test]. */
    private fun find(test: (View) -> Boolean): View? = roots().firstNotNullOfOrNull { find(it, test) }

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += "text: " + view.text.toString().replace("\n", " ")
        if (view is WebView) shadowOf(view).run {
            lastLoadedUrl?.let { out += "web: $it" }
            (lastLoadDataWithBaseURL?.data ?: lastLoadData?.data)?.let { out += "web data: " + it.take(160).replace("\n", " ") }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun report() {
        println("screen: ${current.javaClass.name}" + (current.title?.let { " \"$it\"" } ?: ""))
        val out = mutableListOf<String>()
        roots().reversed().forEach { texts(it, out) }
        out.forEach { println("  $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        val png = File(System.getProperty("start.png", "target/screen.png"))
        try {
            val root = current.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            dialogs().reversed().mapNotNull { it.window?.decorView }.forEach {
                canvas.save()
                canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
                it.draw(canvas)
                canvas.restore()
            }
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("png: $png")
        } catch (e: Throwable) {
            println("png: not written ($e)")
        }
    }
}
