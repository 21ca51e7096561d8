/*
 * Builds H5 page addresses by appending page to the configured base and then adding query
 * parameters through Uri.Builder, which encodes each value.
 */
package helper

import android.net.Uri
import app.net.AppConfig
import com.yunhu.huaguoshanchuanqi.R
import com.yunhu.huaguoshanchuanqi.application.App

/** The H5 pages' addresses, under the system property app.h5_url, else the resource h5_url. */
object UrlHelper {
    /**
     * Base and page are joined as plain strings, so any slash between them must already be in one
     * of them.
     */
    fun fullUrl(page: String) = AppConfig.setting("app.h5_url", R.string.h5_url) + page

    fun builder(page: String) = Builder(fullUrl(page))

    /** The page with the account's user id. */
    fun pageUrl(page: String) = builder(page).put("userId", App.getUserId()).build()

    class Builder(url: String) {
        private val uri = Uri.parse(url).buildUpon()

        // Each put appends, so putting the same key twice gives two parameters.
        fun put(key: String, value: String?) = apply { uri.appendQueryParameter(key, value) }

        fun build() = uri.build().toString()
    }
}
