// The start: runs the app in Robolectric, the Android host here, as Android would. It starts the
// game server stand-in on a data folder (-Ddata, default stubs/sample/data), creates AppActivity and
// plays the JS side from a call file (-Dcalls, default stubs/sample/calls.txt), one line each:
//   FUNCTION {json}            a bridge call with a callback
//   immediate FUNCTION {json}  a bridge call answered at once
//   click ID                   taps the view with that id name on the screen in front
//   back                       presses Back
// After each line it prints what came back. Run: mvn -B test -Dtest=StartApp
package host

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartApp {
    private var front: Activity? = null
    private var toasts = 0
    private var dialogs = 0
    private val finished = HashSet<Activity>()

    @Test
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val server = GameServer(File(System.getProperty("data") ?: "stubs/sample/data"))
        System.setProperty("app.base_url", server.url("/"))
        System.setProperty("app.h5_url", server.url("/h5/"))
        front = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        settle()
        File(System.getProperty("calls") ?: "stubs/sample/calls.txt").readLines().map { it.trim() }
            .filter { it.isNotEmpty() }.forEachIndexed { n, line ->
                println("\n> $line")
                val (word, rest) = "$line ".split(" ", limit = 2).map { it.trim() }
                val activity = front!!
                when (word) {
                    "immediate" -> {
                        val (function, params) = "$rest ".split(" ", limit = 2).map { it.trim() }
                        println("immediate <- " + NativeCallCocosBridge.callNativeImmediately(function, params))
                    }
                    "click" -> (screen(activity) ?: activity.window.decorView)
                        .findViewById<View>(activity.resources.getIdentifier(rest, "id", activity.packageName))
                        .performClick()
                    "back" -> activity.onBackPressed()
                    else -> NativeCallCocosBridge.callNative(word, rest, "$n")
                }
                settle()
                report(activity)
            }
        server.stop()
    }

    /** Runs the main looper, and moves the clock past the fast-click interval. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun screen(activity: Activity) = activity.fragmentManager.findFragmentById(android.R.id.content)?.view

    private fun report(activity: Activity) {
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: break
            println("started: ${intent.component?.className ?: ""} ${intent.action ?: ""} ${intent.extras?.let { e -> e.keySet().associateWith { e.get(it) } } ?: ""}")
            val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (cls != null && Activity::class.java.isAssignableFrom(cls)) {
                @Suppress("UNCHECKED_CAST")
                front = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
                settle()
            }
        }
        if (activity.isFinishing && finished.add(activity)) println("finished: ${activity.javaClass.simpleName}")
        println("in front: ${front!!.javaClass.simpleName}")
        front!!.fragmentManager.findFragmentById(android.R.id.content)?.let { fragment ->
            println("screen: ${fragment.javaClass.simpleName} ${fragment.arguments?.let { a -> a.keySet().associateWith { a.get(it) } } ?: ""}")
            show(fragment.view)
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        ShadowDialog.getShownDialogs().drop(dialogs).forEach {
            dialogs++
            print("dialog:")
            show(it.window?.decorView)
        }
    }

    private fun show(view: View?) {
        when (view) {
            is TextView -> if (view.isShown && view.text.isNotEmpty()) println("  text: ${view.text}")
            is WebView -> println("  web: ${shadowOf(view).lastLoadedUrl}")
            is ViewGroup -> (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
    }
}
