/*
 * Requests an ad video from the server. loadAdVideo builds the common parameter map, adds a sign,
 * sends that map as HTTP headers and ParamsBuilder's parameters as the query string, then unwraps
 * the BaseResponse with ResponseMapper and applies RxUtil's scheduler transform.
 */
package app.api2

import com.android.base.net.BaseResponse
import app.base.CommonParams
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.sign.SignHelper
import app.util.RxUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

object AdApi : BaseApi() {

    @JvmSuppressWildcards
    interface AdService {

        @GET
        fun fetchAdVideo(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<Any?>>
    }

    //广告加载
    fun loadAdVideo(): Observable<Any?> {
        val params = CommonParams.build()
            .also {
                // The sign goes into the map passed as @HeaderMap, so it travels as an HTTP header
                // next to the common parameters.
                it["sign"] = SignHelper.sign()
            }
        val service = getService(AdService::class.java)
        return service.fetchAdVideo(buildUrl("g8-monkey/look/ad/video"), params, ParamsBuilder.instance().params())
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }
}
