/*
 * Builds Retrofit service proxies that return RxJava 2 types and parse JSON with Gson; create is
 * synchronized, so the one cached Retrofit is read and replaced together.
 */
package app.net

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceManager {
    private var retrofit: Retrofit? = null

    fun instance() = this

    /** The service on AppConfig.baseUrl(); Retrofit is built again when that address changes. */
    @Synchronized
    fun <T> create(cls: Class<T>): T {
        val baseUrl = AppConfig.baseUrl()
        // Example: after the app.base_url property changes, the next create builds a new Retrofit
        // for the new address and caches it.
        val current = retrofit?.takeIf { it.baseUrl().toString() == baseUrl }
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
        return current.create(cls)
    }
}
