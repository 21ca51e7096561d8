/*
 * The concrete application; the user id is read from Pref under USER_ID and is empty while no
 * account is stored.
 */
package com.yunhu.huaguoshanchuanqi.application

import com.android.base.application.BaseApp
import com.android.base.helper.Pref

class App : BaseApp() {
    companion object {
        /** The Pref key of the signed-in account's user id. */
        const val USER_ID = "userId"

        @JvmStatic
        fun getUserId(): String = Pref.getString(USER_ID, "")
    }
}
