/*
 * Contract for showing a banner ad and an insert ad with a now flag.
 */
package org.cocos2dx.javascript.imp

interface AdImp {
    fun showBannerAd()
    fun showInsertAd(now: Boolean)
}
