/*
 * Hosts the game: it publishes itself in instance for the JS bridge, fetches the remote config
 * once at start into VmConf, and shows overlay fragments on the content view, with Back popping
 * them first. Insert ads follow InsertAdManager's skip rules unless asked for now. One that
 * arrives while the activity is not resumed is queued and shown on the next onResume. All
 * subscriptions share disposable, which is disposed in onDestroy.
 */
package org.cocos2dx.javascript

import adconfig.AdConfig
import ads.InsertAdManager
import advert.BannerAd
import advert.InsertAd
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.api2.ConfigApi
import app.base.BasePresenter
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import io.reactivex.disposables.CompositeDisposable
import org.cocos2dx.javascript.imp.AdImp
import org.cocos2dx.lib.Cocos2dxActivity

class AppActivity : Cocos2dxActivity(), AdImp {
    companion object {
        /** The running game, for the JS engine's static calls. */
        var instance: AppActivity? = null
    }

    val disposable = CompositeDisposable()
    /**
     * True only between onResume and onPause; decides whether an insert ad shows at once or waits
     * in the queue.
     */
    private var inFront = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // Until this answer arrives, rememberedNN() gives the earlier config or the defaults.
        ConfigApi.getConfig().subscribe(object : BasePresenter<VmConf>(disposable) {
            override fun onSuccess(vm: VmConf) {
                VmConf.remembered = vm
            }
        })
    }

    override fun onResume() {
        super.onResume()
        inFront = true
        InsertAdManager.dispatchPending()
    }

    override fun onPause() {
        inFront = false
        super.onPause()
    }

    override fun onDestroy() {
        disposable.dispose()
        // Cleared only while it still points here, in case a newer game activity has already
        // replaced it.
        if (instance === this) instance = null
        super.onDestroy()
    }

    fun open(cls: Class<*>, extras: Bundle?) {
        startActivity(Intent(this, cls).apply { extras?.let { putExtras(it) } })
    }

    /** Shows fragment over the game; Back closes it. */
    fun open(fragment: Fragment) {
        fragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** Back closes the screen in front, else leaves the game. */
    override fun onBackPressed() {
        if (!fragmentManager.popBackStackImmediate()) super.onBackPressed()
    }

    override fun showInsertAd(now: Boolean) {
        // Example: with now false and shouldShowInsertAd() false, the call only raises the skip
        // count; with now true the rules are bypassed and the count is reset.
        if (!now && !InsertAdManager.shouldShowInsertAd()) {
            InsertAdManager.incrementInsertSkip()
            return
        }
        InsertAdManager.resetInsertSkip()
        val ad = InsertAd(this, AdConfig.placementForInsert())
        if (inFront) ad.show(now, ad.id()) else InsertAdManager.enqueue(ad)
    }

    override fun showBannerAd() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
        findViewById<ViewGroup>(android.R.id.content)
            .addView(BannerAd(this, AdConfig.placementForBanner()).view(), params)
    }
}
