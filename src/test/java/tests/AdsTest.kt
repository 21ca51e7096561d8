/*
 * Robolectric tests of the ad flows reached through the JS bridge: full and native videos, video
 * tasks, getSign and insert ads. The calls here are answered under callback id 1. Tests steer the
 * ads with the system properties ad.fill and ad.ecpm.
 */
package tests

import ads.InsertAdManager
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import org.cocos2dx.javascript.bridge.EventHandler
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AdsTest : AppTest() {
    /**
     * JSONObject.quote wraps the id in quotes, hence the escaped "1".
     */
    private val success = "NativeBridge.onSuccess(\"1\")"
    /**
     * SHA-256 gives 32 bytes, which SignHelper writes as 64 lowercase hex digits.
     */
    private val sign = Regex("[0-9a-f]{64}")

    /**
     * Insert ads are counted as dialogs that Robolectric has seen shown.
     */
    private fun inserts() = ShadowDialog.getShownDialogs().size

    @After
    fun clearAdSettings() {
        // System properties live for the whole JVM, so leaving them set would change later tests.
        System.clearProperty("ad.fill")
        System.clearProperty("ad.ecpm")
    }

    @Test
    fun fullVideoSucceedsAndGetSignSignsItsEcpmOnce() {
        System.setProperty("ad.ecpm", "250")
        call("callFullVideo", """{"origin":"home"}""")
        assertEquals(listOf(success), js)
        assertEquals("观看完视频可获得奖励…", ShadowToast.getTextOfLatestToast())
        // The ecpm from ad.ecpm stays stored until getSign signs with it, after which it is back
        // to 0.
        assertEquals(250, EventHandler.ecpm)
        assertEquals(1, InsertAdManager.getVideoCount())
        call("getSign")
        assertTrue(js.last().matches(Regex("""NativeBridge\.onCallback\("1", \{"sign":"$sign"\}\)""")))
        assertEquals(0, EventHandler.ecpm)
        // The immediate path returns the bare JSON instead of sending a script.
        assertTrue(NativeCallCocosBridge.callNativeImmediately("getSign", "{}").matches(Regex("""\{"sign":"$sign"\}""")))
    }

    @Test
    fun nativeVideoSucceedsAndWithoutFillFailsToJs() {
        call("callNativeVideo", """{"toast":"看视频"}""")
        assertEquals("看视频", ShadowToast.getTextOfLatestToast())
        // From here on nothing fills, so each of the three video kinds answers onFail.
        System.setProperty("ad.fill", "false")
        call("callNativeVideo")
        call("callFullVideo")
        call("callVideoTask", """{"taskId":5}""")
        assertEquals(listOf(success) + List(3) { "NativeBridge.onFail(\"1\")" }, js)
    }

    @Test
    fun reviewModeSucceedsAtOnceWithoutAVideo() {
        // Review mode answers success without a toast and without counting a video.
        VmConf.remembered = VmConf(review = true)
        for (function in listOf("callFullVideo", "callNativeVideo", "callVideoTask")) call(function, """{"taskId":5}""")
        assertEquals(List(3) { success }, js)
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(0, InsertAdManager.getVideoCount())
    }

    @Test
    fun videoTaskSucceedsOnceTheServerFinishesIt() {
        // Only adVideo has a canned answer; the business task's request is still made, and js
        // keeps a single entry.
        answers["/g8-monkey/task/common/adVideo"] = ok("\"done\"")
        call("callVideoTask", """{"taskId":5,"taskType":"video"}""")
        val adVideo = request().requestUrl
        assertEquals("/g8-monkey/task/common/adVideo 5 video", "${adVideo.encodedPath()} ${adVideo.queryParameter("taskId")} ${adVideo.queryParameter("type")}")
        assertEquals(listOf(success), js)
        // A from value of 2 sends the task to the business finish path instead.
        call("callVideoTask", """{"taskId":6,"from":2}""")
        val business = request().requestUrl
        assertEquals("/g8-monkey/task/business/finish 6", "${business.encodedPath()} ${business.queryParameter("taskId")}")
        assertEquals(1, js.size)
    }

    @Test
    fun insertAdNowShowsAtOnceOrWaitsForTheGame() {
        call("alertInsertAdNow")
        assertEquals(1, inserts())
        // While paused the ad waits; resume shows it.
        controller.pause()
        call("alertInsertAdNow")
        assertEquals(1, inserts())
        controller.resume()
        assertEquals(2, inserts())
    }

    @Test
    fun insertAdWaitsForTheNewUserThresholdThenTheConfiguredSkips() {
        // The first seven calls only count skips; the eighth shows an ad, resets the count and
        // ends the new-user phase.
        repeat(7) { call("alertInsertAd") }
        assertEquals(0 to 7, inserts() to InsertAdManager.getInsertSkipTimes())
        call("alertInsertAd")
        assertEquals(1 to 0, inserts() to InsertAdManager.getInsertSkipTimes())
        assertFalse(InsertAdManager.isNewUser())
        // With the default VmConf, two calls are skipped and the third shows.
        repeat(2) { call("alertInsertAd") }
        assertEquals(1, inserts())
        call("alertInsertAd")
        assertEquals(2, inserts())
    }

    @Test
    fun insertAdRulesFollowReviewAndTheSwitch() {
        VmConf.remembered = VmConf(showInsertAd = false)
        InsertAdManager.setNewUser(false)
        InsertAdManager.setInsertSkip(9)
        // With the switch off, no ad is shown even after nine skips.
        assertFalse(InsertAdManager.shouldShowInsertAd())
        VmConf.remembered = VmConf(showInsertAd = false, review = true)
        InsertAdManager.setInsertSkip(0)
        // Review mode shows it even with the switch off and no skips.
        assertTrue(InsertAdManager.shouldShowInsertAd())
    }
}
