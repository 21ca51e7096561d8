// Stand-in for the common library's click throttle (the library is not served here).
package com.dreamlin.common

import android.os.SystemClock

object ClickUtils {
    private const val INTERVAL = 500L
    private var last = -INTERVAL

    /** True when called again within INTERVAL ms of the last call that returned false. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - last in 0 until INTERVAL) return true
        last = now
        return false
    }
}
