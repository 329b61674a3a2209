package com.ellenix

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric as the launcher would, follows the app's activities as they
 * start, clicks what it is told to, then prints the texts on screen and writes a PNG of it.
 * Not a test: Maven runs it only when named (see start.sh). System properties:
 * start.activity (class to start, default com.ellenix.Splash), start.extras (string extras,
 * "key=value;key=value"), start.clicks (view id names or texts, ";"-separated, clicked in turn),
 * start.png (default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var current: Activity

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
        }
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    private fun roots(): List<View> = dialogs().mapNotNull { it.window?.decorView } + current.window.decorView

    private fun click(target: String) {
        // A list in a dialog holds only the rows on screen: pick the entry through its adapter.
        dialogs().mapNotNull { (it as? android.app.AlertDialog)?.listView ?: (it as? androidx.appcompat.app.AlertDialog)?.listView }
            .forEach { list ->
                val position = (0 until list.count).firstOrNull { list.adapter.getItem(it).toString() == target }
                if (position != null) {
                    list.performItemClick(null, position, list.adapter.getItemId(position))
                    return
                }
            }
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        var view = roots().firstNotNullOfOrNull { root ->
            (if (id != 0) root.findViewById<View>(id) else null) ?: withText(root, target)
        } ?: throw IllegalStateException("nothing on screen is called $target")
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

    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString().trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString().replace("\n", " ")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun report() {
        println("screen: ${current.javaClass.name}" + (current.title?.let { " \"$it\"" } ?: ""))
        val out = mutableListOf<String>()
        roots().reversed().forEach { texts(it, out) }
        out.forEach { println("  text: $it") }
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
