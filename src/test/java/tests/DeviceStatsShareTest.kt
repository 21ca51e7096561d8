/*
 * Covers the bridge calls that read the device, report stats and share, plus smaller parts: the
 * download dialog, the animation helpers, the theme provider, and the channel-click and
 * version-check APIs. call() settles before returning, so intents, toasts and requests are read
 * right after it. callNativeImmediately returns its JSON string directly.
 */
package tests

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.api2.AppInfoApi
import app.api2.StatsApi
import app.style.DefaultThemeProvider
import app.ui.AnimationHelper
import app.ui.UiThemeProvider
import com.qq.e.R
import com.yunhu.huaguoshanchuanqi.game.fragment.HomeProfile
import com.yunhu.huaguoshanchuanqi.remote.model.VmCheckVersion
import download.DownloadDialog
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DeviceStatsShareTest : AppTest() {
    @Test
    fun listDeviceInfoGivesTheDevicesFields() {
        // Set before the call, since deviceId is expected to be this ANDROID_ID.
        Settings.Secure.putString(game.contentResolver, Settings.Secure.ANDROID_ID, "a1")
        val info = JSONObject(NativeCallCocosBridge.callNativeImmediately("listDeviceInfo", "{}"))
        // The expected string ends in a space because oaid comes back empty; model is Build.MODEL,
        // which reads robolectric under Robolectric.
        assertEquals("a1 android robolectric ", listOf("deviceId", "os", "model", "oaid").joinToString(" ") { info.getString(it) })
    }

    @Test
    fun hitPageAndHitClickReachTheServer() {
        call("hitPage", """{"pageName":"home"}""")
        call("hitClick", """{"elementPage":"shop","elementName":"buy"}""")
        // Reports are read in call order and both go to the same path with the kind in topic. The
        // bodies rename the fields: pageName and elementPage become page, and elementName becomes
        // element.
        for ((topic, body) in listOf("page" to """{"page":"home"}""", "click" to """{"page":"shop","element":"buy"}""")) {
            val request = request()
            assertEquals("/bp/sls/forward/exception $topic", "${request.requestUrl.encodedPath()} ${request.requestUrl.queryParameter("topic")}")
            assertEquals(body, request.body.readUtf8())
        }
    }

    @Test
    fun shareSendsTheServersLinkToWechatChatsOrMoments() {
        // With the WeChat package installed the share starts WeChat; without it, as in the next
        // test, a toast is shown instead.
        shadowOf(game.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        answers["/g8-monkey/invite/shareUrl"] = ok("""{"shareUrl":"http://share/1"}""")
        // The chat share and the moments share open different WeChat screens, both carrying the
        // server's shareUrl as EXTRA_TEXT.
        for ((function, screen) in listOf("callNativeShare" to "ShareImgUI", "callNativeShareMoments" to "ShareToTimeLineUI")) {
            call(function)
            val intent = shadowOf(game).nextStartedActivity
            assertEquals("com.tencent.mm.ui.tools.$screen http://share/1", "${intent.component!!.className} ${intent.getStringExtra(Intent.EXTRA_TEXT)}")
        }
    }

    @Test
    fun shareWithoutWechatSaysSo() {
        call("callNativeShare")
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        // No activity is started when the toast is shown.
        assertNull(shadowOf(game).nextStartedActivity)
    }

    @Test
    fun secondNavigateInsideTheFastClickIntervalOpensNothing() {
        NativeCallCocosBridge.callNative("navigateProfile", "{}", "1")
        // Both calls run before one settle, so the clock has not moved and ClickUtils drops the
        // second. Only the profile fragment is pushed, leaving one back stack entry.
        NativeCallCocosBridge.callNative("navigatePunch", "{}", "2")
        settle()
        assertTrue(front() is HomeProfile)
        assertEquals(1, game.fragmentManager.backStackEntryCount)
    }

    @Test
    fun downloadDialogShowsTitleAndProgressAndCloses() {
        val dialog = DownloadDialog(game).show()
        dialog.setTitle("1.2")
        dialog.setProgress(42)
        val view = dialog.inflateView()!!
        // Lets the dialog's posted work attach the view before it is checked.
        settle()
        assertTrue(view.isAttachedToWindow)
        assertEquals("正在下载：花果山传奇1.2版本", view.findViewById<TextView>(R.id.tv_title).text.toString())
        // Progress 42 shows as the text 42% and as the bar's value.
        assertEquals("42% 42", "${view.findViewById<TextView>(R.id.tv_progress).text} ${view.findViewById<ProgressBar>(R.id.progress_download).progress}")
        view.findViewById<View>(R.id.imgClose).performClick()
        dialog.dismiss()
        settle()
        // Clicking close, then dismiss and settle, leave the view detached.
        assertFalse(view.isAttachedToWindow)
        // Without an activity, show and setProgress must still return without throwing.
        DownloadDialog(null).show().setProgress(1)
    }

    @Test
    fun animatorsStartOnAViewAndAreNullWithout() {
        val view = View(game)
        // Each helper returns the animator it started for a view, and null for a null view.
        assertTrue(AnimationHelper.startRotation(view)!!.isStarted)
        assertTrue(AnimationHelper.startShakeAnimation(view, 1.1f, 0.9f, 5f, 1000)!!.isStarted)
        assertNull(AnimationHelper.startRotation(null))
        assertNull(AnimationHelper.startShakeAnimation(null, 1.1f, 0.9f, 5f, 1000))
    }

    @Test
    fun themeProviderGivesThePrimaryColourAndABundleCanSwitchToTheDefault() {
        assertEquals(R.color.colorPrimary, UiThemeProvider.getInstance().getPrimaryColor())
        // A bundle with status_ui_for_bundle false makes the creator switch the instance to
        // DefaultThemeProvider.
        UiThemeProvider.getCreator()!!.create(Bundle().apply { putBoolean("status_ui_for_bundle", false) })
        assertTrue(UiThemeProvider.getInstance() is DefaultThemeProvider)
    }

    @Test
    fun channelClickAndVersionCheckGiveTheServersAnswer() {
        // Not wrapped in ok(): this body is taken whole and parsed into the map ok=true.
        answers["/g8-monkey/inner/channel/click"] = """{"ok":true}"""
        answers["/g8-monkey/version/check"] = ok("""{"versionName":"1.2"}""")
        assertEquals(mapOf("ok" to true), outcome(StatsApi.reportChannelClick("dsp", "from", "to")))
        // The channel click is the only request since the start's config was taken.
        val url = request().requestUrl
        assertEquals("dsp from to android", listOf("dsp", "sourceProduct", "product", "os").joinToString(" ") { url.queryParameter(it)!! })
        assertEquals("1.2", (outcome(AppInfoApi.checkVersion()) as VmCheckVersion).versionName)
    }
}
