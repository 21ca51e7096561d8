/*
 * Decides whether an interstitial ad may be shown by comparing a per-user skip counter, stored in
 * Pref, against a threshold from VmConf that is raised by 5 while the user still counts as new. It
 * also keeps an in-memory queue of InsertAd objects that dispatchPending shows in insertion order,
 * and a separate video counter.
 */
package ads

import com.android.base.helper.Pref
import com.yunhu.huaguoshanchuanqi.application.App
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf

import advert.InsertAd

import config.AppConfig

/**
 * 插屏广告管理中心
 */
object InsertAdManager {
  
  private val lock = Any()
  private val insertQueue = mutableListOf<InsertAd>()
  
  fun setNewUser(newUser: Boolean) {
    Pref.edit().putBoolean("isNewUser", newUser).apply()
  }
  
  /**
   * Defaults to true when never written, so a fresh install counts as new until shouldShowInsertAd
   * clears the flag.
   */
  fun isNewUser() = Pref.getBoolean("isNewUser", true)
  
  
  fun incrementInsertSkip() {
    setInsertSkip(getInsertSkipTimes() + 1)
  }
  
  fun resetInsertSkip() {
    setInsertSkip(0)
  }
  
  fun setInsertSkip(times: Int) {
    synchronized(lock) {
      // The key includes App.getUserId(), so each user has a separate counter; commit writes
      // synchronously, unlike the apply calls elsewhere.
      Pref.edit().putInt("INSERT_SKIP-" + App.getUserId(), times).commit()
    }
  }
  
  fun getInsertSkipTimes() = Pref.getInt("INSERT_SKIP-" + App.getUserId(), 0)
  
  /**
   * 是否展示插屏广告
   */
  fun shouldShowInsertAd(): Boolean {
    if (AppConfig.isReview()) {
      return true
    }
    if (!VmConf.rememberedNN().showInsertAd) {
      return false
    }
    val insertSkipCount = getInsertSkipTimes()
    val isNewUser = isNewUser()
    var insertSkipTimes = VmConf.rememberedNN().insertSkipTimes
    // Example: a configured 3 for a new user gives a threshold of 8; with 8 skips recorded the
    // new-user flag is cleared and the ad is allowed.
    if (isNewUser) {
      insertSkipTimes += 5
    }
    if (AppConfig.isReview()) {
      insertSkipTimes = 3
    }
    if (isNewUser) {
      if (insertSkipCount >= insertSkipTimes) {
        setNewUser(false)
      }
    }
    
    if (insertSkipCount < insertSkipTimes) {
      return false
    }
    return true
  }
  
  
  fun enqueue(insert: InsertAd) {
    insertQueue.add(insert)
  }
  
  fun dispatchPending() {
    while (insertQueue.isNotEmpty()) {
      val ad = insertQueue.removeFirstOrNull() ?: continue
      // Each ad is removed before it is shown, and show gets true plus the ad's own id.
      ad.show(true, ad.id())
    }
  }
  
  
  fun incrementVideoCount() {
    setVideoCount(getVideoCount() + 1)
  }
  
  fun resetVideoCount() {
    setVideoCount(0)
  }
  
  fun setVideoCount(times: Int) {
    // This counter is not keyed by user, unlike the skip counter.
    Pref.edit().putInt("videoCount", times).apply()
  }
  
  fun getVideoCount() = Pref.getInt("videoCount", 0)
}
