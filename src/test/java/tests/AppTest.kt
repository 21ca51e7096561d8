/*
 * Base for the Robolectric tests that drive AppActivity through its JS bridge against a GameServer
 * on localhost. startGame works in a fixed order. It sends Rx I/O work to the trampoline, points
 * the app.base_url and app.h5_url properties at the server, and clears the remembered config and
 * the recorded scripts. It seeds the config answer and only then builds the activity. Tests then
 * act through call(), outcome() or request() and read the screen through front() and texts().
 */
package tests

import android.app.Fragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BasePresenter
import app.error.ApiError
import com.dreamlin.common.ClickUtils
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * A started game against the server stand-in: answers maps a path to the JSON it answers.
 * Requests run on the calling thread, and settle() delivers their results on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val answers = HashMap<String, String>()
    lateinit var server: GameServer
    lateinit var controller: ActivityController<AppActivity>
    lateinit var game: AppActivity
    lateinit var configRequest: RecordedRequest
    val js: List<String> get() = Cocos2dxJavascriptJavaBridge.scripts

    @Before
    fun startGame() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The server looks answers up on every request, keyed by encoded path without the query,
        // so a test may set or remove an entry at any time. A path with no entry gets 404.
        server = GameServer { answers[it] }
        System.setProperty("app.base_url", server.url("/"))
        System.setProperty("app.h5_url", server.url("/h5/"))
        VmConf.remembered = null
        Cocos2dxJavascriptJavaBridge.scripts.clear()
        answers["/g8-monkey/app/common"] = ok("""{"showInsertAd":true,"insertSkipTimes":2,"review":false}""")
        controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        game = controller.get()
        // Runs the start's posted work; request() then takes the start's config fetch, so a test's
        // own request() calls begin at its own requests.
        settle()
        configRequest = request()
        // ClickUtils keeps its last click across tests, whose clocks start alike: take one click here.
        while (ClickUtils.isFastClick()) settle()
        // The loop's last call took the click; this moves the clock a further second, past
        // ClickUtils' 500 ms, so a test's first click is not counted as fast.
        settle()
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

    /**
     * Throws when no request arrived within GameServer's one-second wait, since takeRequest then
     * gives null.
     */
    fun request(): RecordedRequest = server.takeRequest()!!

    /** What observable gives through a BasePresenter on composite: the value, or the ApiError. */
    fun <T> outcome(observable: Observable<T>, composite: CompositeDisposable = CompositeDisposable()): Any? {
        var got: Any? = null
        observable.subscribe(object : BasePresenter<T>(composite) {
            override fun onSuccess(vm: T) {
                got = vm
            }

            override fun onFailure(error: ApiError?) {
                got = error
            }
        })
        // Delivery is posted to the main looper, so got is read only after settle; it stays null
        // if neither callback ran.
        settle()
        return got
    }

    fun front(): Fragment? = game.fragmentManager.findFragmentById(android.R.id.content)

    /**
     * Collects non-empty TextView texts depth-first in child order, Buttons included as TextViews:
     * a TextView "返回", an empty TextView and a Button "提现" give [返回, 提现].
     */
    fun texts(view: View? = front()?.view): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
