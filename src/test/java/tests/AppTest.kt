package tests

import android.app.Fragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import host.GameServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.RecordedRequest
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A started game against the server stand-in: answers maps a path to the JSON it answers.
 * Requests run on the calling thread, and settle() delivers their results on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val answers = HashMap<String, String>()
    lateinit var server: GameServer
    lateinit var game: AppActivity
    val js: List<String> get() = Cocos2dxJavascriptJavaBridge.scripts

    @Before
    fun startGame() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = GameServer { answers[it] }
        System.setProperty("app.base_url", server.url("/"))
        System.setProperty("app.h5_url", server.url("/h5/"))
        VmConf.remembered = null
        Cocos2dxJavascriptJavaBridge.scripts.clear()
        answers["/g8-monkey/app/common"] = ok("""{"showInsertAd":true,"insertSkipTimes":2,"review":false}""")
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        settle()
        server.takeRequest()
    }

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    fun ok(data: String) = """{"code":0,"message":"ok","data":$data}"""

    /** JS calls function with params, callback id "1". */
    fun call(function: String, params: String = "{}") {
        NativeCallCocosBridge.callNative(function, params, "1")
        settle()
    }

    /** Runs the main looper, and moves the clock past the fast-click interval. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun request(): RecordedRequest = server.takeRequest()!!

    fun front(): Fragment? = game.fragmentManager.findFragmentById(android.R.id.content)

    fun texts(view: View? = front()?.view): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
