/*
 * Reads each ad placement id from a string resource on every call, so BaseApp must already have
 * been created when any of these functions runs.
 */
package adconfig

import com.android.base.application.BaseApp
import com.yunhu.huaguoshanchuanqi.R

/** The ad placements, from the app's resources. */
object AdConfig {
    fun placementForFullVideo(): String = BaseApp.instance().getString(R.string.ad_full_video)

    fun placementForVideo(): String = BaseApp.instance().getString(R.string.ad_video)

    fun placementForInsert(): String = BaseApp.instance().getString(R.string.ad_insert)

    fun placementForBanner(): String = BaseApp.instance().getString(R.string.ad_banner)
}
