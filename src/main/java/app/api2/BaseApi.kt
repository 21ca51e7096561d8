/*
 * Gives the API objects URL building from AppConfig prefixes and Retrofit service creation.
 */
package app.api2

import app.net.ApiServiceManager
import app.net.AppConfig

open class BaseApi {
    companion object {
        /**
         * This is plain concatenation. The prefix must end with a slash, because callers pass
         * paths such as "g8-monkey/app/common" without a leading one.
         */
        fun buildUrl(path: String) =
            /**返回地址前缀+地址后缀*/
            AppConfig.baseUrl() + path

        fun buildDebugUrl(path: String) =
            /**返回地址前缀+地址后缀*/
            AppConfig.debugBaseUrl() + path

    }

    fun <T> getService(clazz: Class<T>) = ApiServiceManager.instance().create(clazz)
}
