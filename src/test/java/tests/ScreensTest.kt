/*
 * Drives the screens the JS bridge opens: login, the web pages, the sign, active and data screens.
 * It checks what each shows, what it sends and where it leads next. Each test calls the bridge,
 * settles, then reads front() and texts(), and follows the requests in the order the server got
 * them.
 */
package tests

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.android.base.helper.Pref
import com.yunhu.huaguoshanchuanqi.R
import com.yunhu.huaguoshanchuanqi.application.App
import com.yunhu.huaguoshanchuanqi.game.activity.LoginActivity
import com.yunhu.huaguoshanchuanqi.game.fragment.FragmentInviteMoney
import com.yunhu.huaguoshanchuanqi.game.fragment.HomeProfile
import com.yunhu.huaguoshanchuanqi.game.fragment.active.FragmentActive
import com.yunhu.huaguoshanchuanqi.game.fragment.active.FragmentSign
import com.yunhu.huaguoshanchuanqi.game.fragment.active.OverlayYesterdayData
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ScreensTest : AppTest() {
    /**
     * Takes and removes the next intent started in the app, including one from a LoginActivity the
     * test built itself.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun clickButton(index: Int) {
        val list = front()!!.view.findViewById<android.view.ViewGroup>(R.id.list)
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<Button>()[index].performClick()
        settle()
    }

    @Test
    fun exitGameOpensLoginWhoseButtonOpensTheGame() {
        call("exitGame")
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        // exitGame also finishes the game activity.
        assertTrue(game.isFinishing)
        // Robolectric doesn't launch a started intent's activity, so the login is built here by
        // hand.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(AppActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun tokenExpiredForgetsTheAccountAndOpensLoginInAFreshTask() {
        Pref.edit().putString(App.USER_ID, "u1").commit()
        call("tokenExpired")
        // The stored id reads back empty after tokenExpired.
        assertEquals("", App.getUserId())
        val intent = started()
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // CLEAR_TASK makes the login start in a fresh task rather than on top of the game.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun webPagesLoadTheirUrlsInBothReviewModes() {
        Pref.edit().putString(App.USER_ID, "u1").commit()
        val shown = ArrayList<String>()
        for (review in listOf(false, true)) {
            // Each round replaces the remembered config, so review is the only thing that differs
            // between the two rounds.
            VmConf.remembered = VmConf(review = review)
            for (function in listOf("navigateWithdraw", "navigateExchangeRecord", "navigateProfit", "navigateAgreement", "navigatePrivacy")) {
                // Every page gets the same params, and only the withdraw page puts isToFiveHundred
                // into its URL, next to onlineTime=0.
                call(function, """{"isToFiveHundred":1}""")
                val view = front()!!.view
                // Removing the H5 base keeps the entries independent of the server's port.
                val url = shadowOf(view.findViewById<WebView>(R.id.web)).lastLoadedUrl.removePrefix(server.url("/h5/"))
                // The bar is null when the title bar is hidden, which gives an empty title and the
                // trailing space in those entries.
                val bar = view.findViewById<View>(R.id.bar).takeIf { it.visibility == View.VISIBLE }
                shown.add("${front()!!.javaClass.simpleName} $url ${bar?.findViewById<TextView>(R.id.tv_title)?.text ?: ""}")
                // Back pops the page, so front() is null and the next function starts from the
                // game's own screen.
                view.findViewById<View>(R.id.tv_back).performClick()
                settle()
                assertNull(front())
            }
        }
        // In review mode the withdraw, agreement and privacy pages open as WebFragment with a
        // visible titled bar. Exchange and profit open the same fragment in both modes.
        assertEquals(
            listOf(
                "BrowserNoActionBar mall.html?isToFiveHundred=1&onlineTime=0 ",
                "BrowserNoActionBar exchange.html?userId=u1 ",
                "BrowserNoBarLeadApp profit.html?userId=u1 ",
                "BrowserManor agreement.html ",
                "BrowserManor privacy.html ",
                "WebFragment mall.html?isToFiveHundred=1&onlineTime=0 提现",
                "BrowserNoActionBar exchange.html?userId=u1 ",
                "BrowserNoBarLeadApp profit.html?userId=u1 ",
                "WebFragment agreement.html 用户协议",
                "WebFragment privacy.html 隐私政策",
            ), shown
        )
    }

    @Test
    fun signPageShowsItsOptionsAndWithdraws() {
        answers["/g8-monkey/active/page"] = ok("""{"signDays":3,"cashList":[{"id":11,"money":"0.3","desc":"3天"}]}""")
        answers["/g8-monkey/active/cash"] = ok("{}")
        call("navigatePunch")
        assertTrue(front() is FragmentSign)
        // Texts in view order: back, the title, the signDays line for 3, then one button per
        // cashList entry showing money and desc.
        assertEquals(listOf("返回", "签到", "已连续签到3天", "提现0.3元 3天"), texts())
        // Drops the page load so that the next request is the withdraw.
        request()
        clickButton(0)
        // The entry's id 11 is sent as productId.
        assertEquals("/g8-monkey/active/cash?productId=11", request().path)
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast())
        // After a successful withdraw the page loads again.
        assertEquals("/g8-monkey/active/page", request().path)
    }

    @Test
    fun activePageWithdrawsAndSaysTheServersRefusal() {
        answers["/g8-monkey/active/weal/page"] = ok("""{"activeValue":40,"cashList":[{"id":21,"money":"1","desc":""}]}""")
        // A refusal with code 2; its message is what the toast must show.
        answers["/g8-monkey/active/weal/cash"] = """{"code":2,"message":"活跃度不足"}"""
        call("navigateActiveWelfare")
        assertTrue(front() is FragmentActive)
        // desc is empty, so the button text ends in a space.
        assertEquals(listOf("返回", "活跃福利", "活跃度40", "提现1元 "), texts())
        request()
        clickButton(0)
        // Here the entry's id is sent as id, where the sign page sends productId.
        assertEquals("/g8-monkey/active/weal/cash?id=21", request().path)
        assertEquals("活跃度不足", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dataScreensShowTheServersAnswer() {
        answers["/g8-monkey/last/cash/detail"] = ok("""{"money":"0.5","time":"2026-12-14"}""")
        answers["/g8-monkey/friend/myPrenticeList"] = ok("""{"total":1,"list":[{"nickName":"八戒","money":"2"}]}""")
        answers["/g8-monkey/user/message"] = ok("""{"userId":"7","nickName":"悟空","money":"3"}""")
        // Each triple holds the bridge function, the fragment it shows, and the texts that follow
        // 返回.
        val screens = listOf(
            Triple("navigateYesterdayWithdraw", OverlayYesterdayData::class.java, listOf("昨日提现", "0.5元", "2026-12-14")),
            Triple("navigateInviteMoney", FragmentInviteMoney::class.java, listOf("邀请记录", "已邀请1人", "八戒 2元")),
            Triple("navigateProfile", HomeProfile::class.java, listOf("我的", "悟空", "ID 7", "余额3元")),
        )
        for ((function, screen, shown) in screens) {
            call(function)
            assertEquals(screen, front()!!.javaClass)
            assertEquals(listOf("返回") + shown, texts())
            // Back closes each screen before the next one opens.
            game.onBackPressed()
        }
        // Skips the yesterday detail request, so the next request is the invite list; the
        // profile's request is left unread.
        request()
        // Sorting the query makes the check independent of parameter order; the invite screen asks
        // for status 0.
        assertEquals("/g8-monkey/friend/myPrenticeList?pageIndex=1&pageSize=20&status=0",
            request().path.replace(Regex("\\?.*")) { "?" + it.value.drop(1).split("&").sorted().joinToString("&") })
    }

    @Test
    fun failedLoadShowsTheError() {
        answers["/g8-monkey/user/message"] = """{"code":401,"message":"请重新登录"}"""
        call("navigateProfile")
        // The 401 refusal's message is shown in place of the profile's data.
        assertEquals(listOf("返回", "我的", "请重新登录"), texts())
        answers.remove("/g8-monkey/user/message")
        (front() as HomeProfile).reload()
        settle()
        // With no answer the reload gets 404, and the shown error starts with HTTP 404.
        assertTrue(texts().last().startsWith("HTTP 404"))
    }
}
