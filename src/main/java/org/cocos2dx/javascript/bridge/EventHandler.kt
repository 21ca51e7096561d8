/*
 * Routes named events from the Cocos JavaScript side to native actions: page navigation,
 * interstitial and rewarded video ads, sharing, analytics tracking and signing data. onHandle
 * posts each event to the activity's UI thread, where onHandleInner dispatches on the function
 * name and answers through CallbackFunction with callSuccess, callFail or a value, while
 * onHandleImmediately returns a string synchronously for the two events that need one. The ecpm
 * field carries the value from the last completed full or native video into the next getSign
 * request, which signs and resets it. While ReviewMode is enabled, video events succeed without an
 * ad and several pages open in WebFragment.
 */
package org.cocos2dx.javascript.bridge

import advert.VideoAd
import adcallback.VideoAdCallback
import callbacks.BackCallback
import adcontrol.AdController
import adconfig.AdConfig
import helper.AccountHelper
import helper.DeviceInfo
import helper.ReviewMode
import helper.ShareHelper
import helper.UrlHelper
import stats.StatsHelper
import app.base.BasePresenter
import app.api2.TaskApi
import app.sign.SignHelper

import android.os.Bundle

import com.dreamlin.common.ClickUtils
import com.yunhu.huaguoshanchuanqi.game.activity.LoginActivity
import com.yunhu.huaguoshanchuanqi.game.fragment.FragmentInviteMoney
import com.yunhu.huaguoshanchuanqi.game.fragment.HomeProfile
import com.yunhu.huaguoshanchuanqi.game.fragment.active.FragmentActive
import com.yunhu.huaguoshanchuanqi.game.fragment.active.FragmentSign
import com.yunhu.huaguoshanchuanqi.game.fragment.active.OverlayYesterdayData
import com.yunhu.huaguoshanchuanqi.game.fragment.web.WebFragment
import com.yunhu.huaguoshanchuanqi.game.model.SignCall
import com.yunhu.huaguoshanchuanqi.support_tech.browser.BrowserManor
import com.yunhu.huaguoshanchuanqi.support_tech.browser.BrowserNoActionBar
import com.yunhu.huaguoshanchuanqi.support_tech.browser.BrowserNoBarLeadApp
import com.yunhu.huaguoshanchuanqi.remote.model.VmResultString

import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge.CallbackFunction

import util.JsonUtil

/**
 * Names are matched exactly against the function string from JS; a name not listed in a handler's
 * when is ignored by onHandleInner and gives an empty string from onHandleImmediately.
 */
const val ON_BACK_PRESSED = "onBackPressed"
const val CALL_FULL_VIDEO = "callFullVideo"//调用全屏视频
const val ALERT_INSERT  = "alertInsertAd" //弹出插屏
const val ALERT_INSERT_NOW  = "alertInsertAdNow" //直接弹出插屏
const val CALL_NATIVE_VIDEO = "callNativeVideo"//调用原生视频
const val CALL_NATIVE_SHARE_MOMENTS = "callNativeShareMoments"//移动端弹出分享到朋友圈H5
const val CALL_NATIVE_SHARE = "callNativeShare"//移动端弹出分享h5
const val CALL_VIDEO_TASK = "callVideoTask"//调用视频任务
const val EXIT_GAME = "exitGame"//退出游戏
const val HIT_CLICK = "hitClick"//埋点点击
const val HIT_PAGE = "hitPage"//埋点页面
const val DEVICE_INFO = "listDeviceInfo"//获取设备信息
const val NAVIGATE_PUNCH = "navigatePunch"//跳转断点
const val NAVIGATE_PROFILE = "navigateProfile"//跳转我的
const val NAVIGATE_WITHDRAW = "navigateWithdraw"//跳转合作提现
const val NAVIGATE_EXCHANGE_RECORD = "navigateExchangeRecord"//跳转提现记录
const val NAVIGATE_PRIVACY = "navigatePrivacy"//跳转隐私政策
const val NAVIGATE_AGREEMENT = "navigateAgreement"//跳转用户协议
const val NAVIGATE_YESTERDAY_WITHDRAW = "navigateYesterdayWithdraw"//跳转昨日提现
const val GAME_RESTART = "gameRestart"//游戏再来一局
const val GAME_RELOAD = "gameReload"//游戏刷新
const val TOKEN_EXPIRED = "tokenExpired"//token过期
const val HIDE_LOADING = "hideLoading"//隐藏loading
const val VIDEO_REWARD = "videoReward"//视频奖励
const val NAVIGATE_PROFIT = "navigateProfit"//跳转收益
const val NAVIGATE_LOTTERY = "navigateLottery"//跳转签到抽奖
const val NAVIGATE_RANK = "navigateRank"//跳转排行榜
const val NAVIGATE_INVITE_MONEY = "navigateInviteMoney"//跳转邀请记录
const val NAVIGATE_ACTIVE_WELFARE = "navigateActiveWelfare"//跳转活跃福利
/**
 * The value here is "getSign", which does not follow the constant's name.
 */
const val ENCRYPT_DATA = "getSign"//返回合作提现数据

/**
 * 处理js侧发来的事件
 */
object EventHandler {
    
  /**
   * Written by the completion callbacks of full and native videos, never by task videos, and
   * consumed by ENCRYPT_DATA in onHandleInner, which signs it and sets it back to 0.
   */
  var ecpm = 0
    
    
    fun onHandle(
        app: AppActivity? = null,
        function: String,
        params: Map<String?, Any?>?,
        callback: CallbackFunction?
    ) {
        // With a null app nothing runs and the callback is never invoked.
        app?.runOnUiThread(HandleRunnable(app, function, params, callback))
    }
    
    /**
     * Captures the arguments so onHandleInner receives them when the UI thread runs this.
     */
    private class HandleRunnable(
        private val app: AppActivity,
        private val function: String,
        private val params: Map<String?, Any?>?,
        private val callback: CallbackFunction?
    ) : Runnable {
        
      override fun run() {
        onHandleInner(app, function, params, callback)
      }
    }
    
    private fun onHandleInner(
        app: AppActivity,
        function: String,
        params: Map<String?, Any?>?,
        callback: CallbackFunction?
    ) {
        // Every name starting with navigate is throttled by ClickUtils.isFastClick, so a rapid
        // second tap drops the navigation; the insert ad events do their own check below.
        if (function.startsWith("navigate") && ClickUtils.isFastClick()) {
            //阻止跳转的重复点击
            return
        }
        when (function) {
            
            // Recognised but takes no action, as with NAVIGATE_LOTTERY and NAVIGATE_RANK below.
            HIDE_LOADING -> {}
            EXIT_GAME -> {
                // The login screen is opened before this activity finishes.
                app.open(LoginActivity::class.java, null)
                app.finish()
            }
            TOKEN_EXPIRED -> {
                //登录过期
                AccountHelper.onTokenExpired("TOKEN_EXPIRED")
            }
            NAVIGATE_WITHDRAW -> {
                // Missing values default to 0 and every value is sent as its toString text, for
                // example onlineTime 120 becomes "120" in the mall.html query.
                val isToFiveHundred = (params?.get("isToFiveHundred") ?: 0).toString()
                val onlineTime = (params?.get("onlineTime") ?: 0).toString()
                val url = UrlHelper.builder("mall.html")
                    .apply {
                        put("isToFiveHundred", isToFiveHundred)
                        put("onlineTime", onlineTime)
                    }
                    .build()
                // In review mode the page opens in WebFragment with title and linkUrl passed as
                // arguments; otherwise it opens in BrowserNoActionBar.
                if (ReviewMode.isEnabled()){
                  app.open(WebFragment().apply {
                    arguments = Bundle().apply {
                      putString("title", "提现")
                      putString("linkUrl", url)
                    }
                  })
                } else {
                  app.open(BrowserNoActionBar.newInstance(url))
                }
              
            }
            
            NAVIGATE_YESTERDAY_WITHDRAW -> app.open(OverlayYesterdayData())
            
            NAVIGATE_INVITE_MONEY -> app.open(FragmentInviteMoney())
            
            NAVIGATE_LOTTERY -> {}
            NAVIGATE_EXCHANGE_RECORD -> app.open(
                BrowserNoActionBar.newInstance(
                    UrlHelper.pageUrl("exchange.html")
                )
            )
            
            NAVIGATE_PUNCH -> {
              app.open(FragmentSign())
            }
            
            NAVIGATE_ACTIVE_WELFARE -> app.open(FragmentActive())
            
            NAVIGATE_PROFIT -> {
                val url = UrlHelper.pageUrl("profit.html")
                app.open(BrowserNoBarLeadApp.newInstance(url))
            }
            
            NAVIGATE_AGREEMENT -> {
                if (ReviewMode.isEnabled()){
                    app.open(WebFragment().apply {
                        arguments = Bundle().apply {
                            putString("linkUrl",UrlHelper.fullUrl("agreement.html"))
                            putString("title","用户协议")
                        }
                    })
                }else{
                    app.open(BrowserManor.newInstance(UrlHelper.fullUrl("agreement.html")))
                }
                // The click is tracked in both modes, after the page has been opened.
                StatsHelper.trackClick("设置", "用户协议")
            }
            NAVIGATE_PRIVACY -> {
                if (ReviewMode.isEnabled()){
                    app.open(WebFragment().apply {
                        arguments = Bundle().apply {
                            putString("linkUrl",UrlHelper.fullUrl("privacy.html"))
                            putString("title","隐私政策")
                        }
                    })
                }else{
                    app.open(BrowserManor.newInstance(UrlHelper.fullUrl("privacy.html")))
                }
                StatsHelper.trackClick("设置", "隐私政策")
            }
            NAVIGATE_RANK -> {}
            
            NAVIGATE_PROFILE -> app.open(HomeProfile())
            
            // ALERT_INSERT passes false and ALERT_INSERT_NOW passes true to showInsertAd; each
            // checks fast clicks itself because its name does not start with navigate.
            ALERT_INSERT -> {
                if (ClickUtils.isFastClick()) {
                    return
                }
                app.showInsertAd(false)
            }
            
            ALERT_INSERT_NOW -> {
                if (ClickUtils.isFastClick()) {
                    return
                }
                app.showInsertAd(true)
            }
            
            CALL_NATIVE_SHARE -> ShareHelper.share(app, "wechat")
            
            CALL_NATIVE_SHARE_MOMENTS -> ShareHelper.share(app, "moment")
            
            ENCRYPT_DATA -> {
                // Signs the ecpm left by the last full or native video, then resets it, so a
                // second request without a new video signs 0; the result returns through the
                // callback wrapped in SignCall.
                val sign = SignHelper.sign(ecpm)
                ecpm = 0
                callback?.callback(SignCall(sign))
            }
            
            CALL_FULL_VIDEO -> {
              // In review mode no ad is shown and success is reported at once; CALL_VIDEO_TASK and
              // CALL_NATIVE_VIDEO do the same.
              if (ReviewMode.isEnabled()){
                callback?.callSuccess()
                return
              }
                // A missing origin, or null params, yields the text "null", since toString on a
                // nullable value gives "null".
                val board = params?.get("origin").toString()
                val toast = (params?.get("toast") ?: "观看完视频可获得奖励…").toString()
                val ad = VideoAd.newVideo(app, board, 0, object : VideoAdCallback() {
                    override fun videoComplete(ecpm: Int) {
                      // The ecpm is stored for the next getSign before AdController is told and
                      // the JS side receives success.
                      EventHandler.ecpm = ecpm
                        AdController.onVideoComplete()
                        callback?.callSuccess()
                    }
                }, AdConfig.placementForFullVideo(), toast)
                // Failure reaches FullVideoCallback, which reports callFail to the JS side.
                ad.onFail(FullVideoCallback(callback))
                ad.show()
            }
            
            CALL_VIDEO_TASK -> {
                // taskId must be present and numeric, or toInt throws NumberFormatException; from
                // defaults to 1. These parse before the review-mode check, so they apply in review
                // mode too.
                val taskId = (params?.get("taskId")).toString().toInt()
                val videoTaskType = (params?.get("taskType")).toString()
                val board = params?.get("origin").toString()
                val from = (params?.get("from") ?: 1).toString().toInt()
              if (ReviewMode.isEnabled()){
                callback?.callSuccess()
                return
              }
                // Task videos leave ecpm unchanged.
                val ad = VideoAd.newTaskVideo(app, board, 0, object : VideoAdCallback() {
                    override fun videoComplete(ecpm: Int) {
                        AdController.onVideoComplete()
                        // from equal to 1 finishes an ad-video task, any other value a business
                        // task; success reaches JS only after the server call succeeds, with the
                        // subscription tied to app.disposable.
                        if (from == 1) {
                            TaskApi.finishAdVideoTask(taskId, videoTaskType)
                                .subscribe(object : BasePresenter<VmResultString>(app.disposable) {
                                    override fun onSuccess(data: VmResultString) {
                                        callback?.callSuccess()
                                    }
                                })
                        } else {
                            TaskApi.finishBusinessTask(taskId, videoTaskType)
                                .subscribe(object : BasePresenter<VmResultString>(app.disposable) {
                                    override fun onSuccess(data: VmResultString) {
                                        callback?.callSuccess()
                                    }
                                })
                        }
                    }
                }, AdConfig.placementForVideo())
                ad.onFail(VideoTaskCallback(callback))
                ad.show()
            }
            
            CALL_NATIVE_VIDEO -> {
              if (ReviewMode.isEnabled()){
                callback?.callSuccess()
                return
              }
                // Same flow as CALL_FULL_VIDEO, but with the ordinary video placement and
                // FailCallback on failure.
                val board = params?.get("origin").toString()
                val toast = (params?.get("toast") ?: "观看完视频可获得奖励…").toString()
                val ad = VideoAd.newVideo(app, board, 0, object : VideoAdCallback() {
                    override fun videoComplete(ecpm: Int) {
                        EventHandler.ecpm = ecpm
                        AdController.onVideoComplete()
                        callback?.callSuccess()
                    }
                }, AdConfig.placementForVideo(), toast)
                ad.onFail(FailCallback(callback))
                ad.show()
            }
            
            HIT_PAGE -> {
                // A missing pageName is tracked as the text "null"; the same holds for both click
                // fields below.
                val pageName = params?.get("pageName").toString()
                StatsHelper.trackPage(pageName)
            }
            
            HIT_CLICK -> {
                val pageName = params?.get("elementPage").toString()
                val widgetName = params?.get("elementName").toString()
                StatsHelper.trackClick(pageName, widgetName)
            }
        }
    }
    
    /**
     * Runs on the caller's thread without posting to the UI thread, and returns the answer
     * directly instead of using a callback.
     */
    fun onHandleImmediately(
        app: AppActivity? = null,
        function: String,
        params: Map<String?, Any?>?
    ): String {
        return when (function) {
            // Unlike the callback path, this calls SignHelper.sign without an ecpm and leaves the
            // ecpm field untouched; the result is a JSON object with one sign field.
            ENCRYPT_DATA -> {
                "{\"sign\":\"${SignHelper.sign()}\"}"
            }
            // Collects device fields into a fresh DeviceInfo and encodes its map as JSON.
            DEVICE_INFO -> JsonUtil.encode(DeviceInfo().apply { collect() }.toMap())
            else -> ""
        }
    }
    
    
    /**
     * The three failure callbacks behave alike: each ignores the data and calls callFail, and each
     * serves one video event.
     */
    private class FullVideoCallback(private val callback: CallbackFunction?) :
        BackCallback<String?> {
        override fun back(data: String?) {
            callback?.callFail()
        }
    }
    
    private class FailCallback(private val callback: CallbackFunction?) :
        BackCallback<String?> {
        override fun back(data: String?) {
            callback?.callFail()
        }
    }
    
    private class VideoTaskCallback(private val callback: CallbackFunction?) :
        BackCallback<String?> {
        override fun back(data: String?) {
            callback?.callFail()
        }
    }
}
