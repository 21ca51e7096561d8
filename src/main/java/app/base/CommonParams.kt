package app.base

import com.yunhu.huaguoshanchuanqi.application.App
import helper.DeviceInfo

object CommonParams {
    /** A new map each call: the device's fields and the user id, none of them null. */
    fun build(): MutableMap<String, Any?> =
        HashMap<String, Any?>(DeviceInfo().apply { collect() }.toMap()).apply {
            put("userId", App.getUserId())
        }
}
