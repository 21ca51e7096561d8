/*
 * Reads the private preferences file named app, looked up through BaseApp on each call; edits
 * persist only once the caller applies or commits them, and getString never returns null.
 */
package com.android.base.helper

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp

/**
 * The app's shared preferences.
 */
object Pref {
    private fun prefs(): SharedPreferences =
        BaseApp.instance().getSharedPreferences("app", Context.MODE_PRIVATE)

    fun edit(): SharedPreferences.Editor = prefs().edit()

    fun getBoolean(key: String, defValue: Boolean) = prefs().getBoolean(key, defValue)

    fun getInt(key: String, defValue: Int) = prefs().getInt(key, defValue)

    fun getString(key: String, defValue: String) = prefs().getString(key, defValue) ?: defValue
}
