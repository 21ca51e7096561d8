/*
 * Checks the layers under the screens: the config fetched at start, the method, path, query and
 * headers each API object sends, and how BasePresenter sorts a reply into data or ApiError. Every
 * test relies on AppTest having already taken the start's config request, so each request() here
 * returns the call just made.
 */
package tests

import app.api.ActiveApi
import app.api.SignApi
import app.api.WithdrawApi
import app.api2.AdApi
import app.api2.AppInfoApi
import app.api2.ConfigApi
import app.api2.MoneyApi
import app.api2.TaskApi
import app.base.EmptyObserver
import app.error.ApiError
import app.error.ErrorParser
import com.android.base.helper.Pref
import com.yunhu.huaguoshanchuanqi.application.App
import com.yunhu.huaguoshanchuanqi.game.model.VmAccountInfo
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class CoreTest : AppTest() {
    @Test
    fun startFetchesAndRemembersTheConfig() {
        // insertSkipTimes 2 comes from the answer AppTest seeds before the activity starts.
        assertEquals(2, VmConf.rememberedNN().insertSkipTimes)
        assertEquals("android", configRequest.getHeader("os"))
    }

    @Test
    fun apiObjectsSendTheirRequests() {
        // Stored before any call, as each request's userId header is checked against it.
        Pref.edit().putString(App.USER_ID, "u1").commit()
        // Each entry is the method, encoded path, query parameters sorted by name, and a trailing
        // signed when the request carried a fresh sign header. Entries run in order, each taking
        // exactly its own request.
        val calls: List<Pair<String, () -> Observable<*>>> = listOf(
            "GET /g8-monkey/active/weal/page" to { ActiveApi.getActivePage() },
            "GET /g8-monkey/last/cash/detail" to { ActiveApi.getYesterdayDetail() },
            "GET /g8-monkey/add/active/schel" to { ActiveApi.addSchedule() },
            "GET /g8-monkey/active/weal/cash?id=4" to { ActiveApi.withdrawActiveCash(4) },
            "GET /g8-monkey/active/page" to { SignApi.getSignPage() },
            "GET /g8-monkey/active/cash" to { SignApi.withdrawSignCash(null) },
            "GET /g8-monkey/cooperation/cash/record" to { WithdrawApi.getCashRecords() },
            "GET /g8-monkey/cooperation/cash/page" to { WithdrawApi.getWithdrawPage() },
            "GET /g8-monkey/cooperation/cash?productId=7 signed" to { WithdrawApi.withdrawCooperationCash(7) },
            "GET /g8-monkey/look/ad/video signed" to { AdApi.loadAdVideo() },
            "GET /g8-monkey/app/common" to { ConfigApi.getConfig() },
            "GET /g8-monkey/version/check" to { AppInfoApi.checkVersion() },
            "GET /g8-monkey/user/message" to { AppInfoApi.getAccountInfo() },
            "GET /g8-monkey/invite/shareUrl" to { AppInfoApi.getShareUrl() },
            "GET /g8-monkey/friend/myPrenticeList?pageIndex=1&pageSize=20&status=2" to { MoneyApi.getApprenticeList(1, 20, 2) },
            "GET /g8-monkey/home/boundFriend?masterId=m9 signed" to { MoneyApi.bindMaster("m9") },
            "GET /g8-monkey/friend/myDiscipleList?pageIndex=2&pageSize=10" to { MoneyApi.getDiscipleList(2, 10) },
            "GET /g8-monkey/cooperation/record?index=3&pageSize=10" to { MoneyApi.getCooperRecordList(3, 10) },
            "GET /g8-monkey/cooperation/data" to { MoneyApi.getProfitData() },
            "GET /g8-monkey/task/common/finish?taskId=1&type=a" to { TaskApi.finishTask(1, "a") },
            "POST /g8-monkey/task/common/share?taskId=2" to { TaskApi.shareTask(2) },
            "POST /g8-monkey/task/common/adVideo?taskId=3&type=b" to { TaskApi.finishAdVideoTask(3, "b") },
            "GET /g8-monkey/task/business/finish?taskId=4" to { TaskApi.finishBusinessTask(4, null) },
        )
        val signs = HashSet<String>()
        for ((expected, call) in calls) {
            // Most paths here have no answer and get 404; only the request itself is checked.
            call().subscribe(EmptyObserver())
            settle()
            val request = request()
            val url = request.requestUrl
            // Sorting makes the check independent of the order the client adds parameters. For
            // example, pageSize=20, pageIndex=1 and status=2 give
            // pageIndex=1&pageSize=20&status=2.
            val query = url.queryParameterNames().sorted().joinToString("&") { "$it=${url.queryParameter(it)}" }
            // A sign counts only if it is 64 lowercase hex characters not seen earlier in this
            // test. signs.add is false for a repeat, so a repeated value is not marked signed, and
            // a missing header gives null.
            val sign = request.getHeader("sign")?.takeIf { it.matches(Regex("[0-9a-f]{64}")) && signs.add(it) }
            // Example: POST, /g8-monkey/task/common/share, taskId=2 and no sign give POST
            // /g8-monkey/task/common/share?taskId=2.
            val actual = request.method + " " + url.encodedPath() + (if (query.isEmpty()) "" else "?$query") +
                (if (sign != null) " signed" else "")
            assertEquals(expected, actual)
            assertEquals("u1", request.getHeader("userId"))
        }
    }

    @Test
    fun presenterGetsTheDataOrTheError() {
        answers["/g8-monkey/user/message"] = ok("""{"nickName":"悟空"}""")
        assertEquals("悟空", (outcome(AppInfoApi.getAccountInfo()) as VmAccountInfo).nickName)
        // A non-zero code without data is a refusal; its code and message become the ApiError's.
        answers["/g8-monkey/user/message"] = """{"code":1001,"message":"余额不足"}"""
        val refused = outcome(AppInfoApi.getAccountInfo()) as ApiError
        assertEquals(1001 to "余额不足", refused.code to refused.message)
        // With no answer GameServer replies 404, which comes out as code 404, not as a network
        // error.
        answers.remove("/g8-monkey/user/message")
        assertEquals(404, (outcome(AppInfoApi.getAccountInfo()) as ApiError).code)
        // Once the server is shut down the connection fails, and the error code is
        // ErrorParser.NETWORK.
        server.stop()
        assertEquals(ErrorParser.NETWORK, (outcome(AppInfoApi.getAccountInfo()) as ApiError).code)
    }

    @Test
    fun presenterLeavesTheCompositeAndADisposedOneGetsNothing() {
        answers["/g8-monkey/user/message"] = ok("{}")
        val composite = CompositeDisposable()
        outcome(AppInfoApi.getAccountInfo(), composite)
        // After delivery the presenter's disposable has left the composite, so its size is back to
        // 0.
        assertEquals(0, composite.size())
        composite.dispose()
        // On a disposed composite neither callback runs, so outcome gives null.
        assertEquals(null, outcome(AppInfoApi.getAccountInfo(), composite))
        assertFalse(composite.size() > 0)
    }
}
