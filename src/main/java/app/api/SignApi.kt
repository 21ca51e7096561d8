/*
 * Calls two sign-in endpoints under g8-monkey: fetching the sign page as SignData and withdrawing
 * sign cash for a product id. Both get the service from BaseApi, build the full URL and send
 * CommonParams as headers with a ParamsBuilder map as query. They then unwrap the BaseResponse
 * with ResponseMapper and compose RxUtil's scheduler transformer.
 */
package app.api

import app.api2.BaseApi
import app.base.CommonParams
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.util.RxUtil
import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.game.model.SignData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

object SignApi: BaseApi() {

    interface SignService{
        @GET
        fun getSignPage(@Url url: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>,@QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<SignData>>

        @GET
        fun postSignCash(@Url url: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>
    }

    /*****************************签到相关**********************************/

    fun getSignPage(): Observable<SignData> {
        val service = getService(SignService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/active/page")
        return service.getSignPage(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<SignData>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    /**
     * Unlike withdrawCooperationCash in WithdrawApi, no sign header is added here.
     */
    fun withdrawSignCash(productId:Int?): Observable<Any> {
        val service = getService(SignService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/active/cash")
        val builder = ParamsBuilder.instance()
        // The nullable productId is stored under the query key productId exactly as given.
        builder["productId"] = productId
        return service.postSignCash(url, CommonParams.build(), builder.params()).map(ResponseMapper<Any>()).compose(RxUtil.schedulerHelper())
    }
}
