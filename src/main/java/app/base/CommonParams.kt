/*
 * Builds the map each request's parameters start from: device fields collected once, plus the user
 * id read from Pref again on every build.
 */
package app.base

import com.yunhu.huaguoshanchuanqi.application.App
import helper.DeviceInfo

object CommonParams {
    /** The device's fields do not change while the app runs: read them once. */
    private val device by lazy { DeviceInfo().apply { collect() }.toMap() }

    /** A new map each call: the device's fields and the user id, none of them null. */
    fun build(): MutableMap<String, Any?> =
        HashMap<String, Any?>(device).apply {
            put("userId", App.getUserId())
        }
}
