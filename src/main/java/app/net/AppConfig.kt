/*
 * Resolves configuration strings from a JVM system property first and a string resource otherwise;
 * a set property never touches BaseApp, but the resource fallback needs it to exist.
 */
package app.net

import com.android.base.application.BaseApp
import com.yunhu.huaguoshanchuanqi.R

object AppConfig {
    /** The game server's address: the system property app.base_url, else the resource base_url. */
    fun baseUrl(): String = setting("app.base_url", R.string.base_url)

    /** There is no separate debug server: the same address. */
    fun debugBaseUrl(): String = baseUrl()

    /** The system property name where it is set, else the string resource resId. */
    fun setting(name: String, resId: Int): String =
        System.getProperty(name) ?: BaseApp.instance().getString(resId)
}
