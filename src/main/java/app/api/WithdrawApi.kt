/*
 * Fetches the cash record list and the withdraw page, and submits a cooperation cash withdrawal,
 * all under g8-monkey/cooperation. The two reads use the same chain as the other API objects:
 * BaseApi service and URL, CommonParams headers, ParamsBuilder query, ResponseMapper unwrapping
 * and RxUtil scheduling. The withdrawal instead keeps its own CommonParams map, adds a sign from
 * SignHelper and sends that map as its headers.
 */
package app.api

import app.api2.BaseApi
import app.base.CommonParams
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.util.RxUtil
import app.sign.SignHelper
import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.game.model.WithdrawData
import com.yunhu.huaguoshanchuanqi.game.model.WithdrawRecord
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

object WithdrawApi : BaseApi() {

    interface WithdrawService {
        @GET
        fun getCashRecords(@Url url: String,  @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<List<WithdrawRecord>>>

        @GET
        fun getWithdrawPage(@Url url: String,  @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<WithdrawData>>

        @GET
        fun postCooperationCash(@Url url: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>
    }

    fun getCashRecords(): Observable<List<WithdrawRecord>> {
        val service = getService(WithdrawService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/cooperation/cash/record")
        // ResponseMapper is typed with the whole List<WithdrawRecord>, so subscribers get the list
        // as one emission rather than one item at a time.
        return service.getCashRecords(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<List<WithdrawRecord>>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    fun getWithdrawPage(): Observable<WithdrawData> {
        val service = getService(WithdrawService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/cooperation/cash/page")
        return service.getWithdrawPage(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<WithdrawData>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    fun withdrawCooperationCash(productId:Int?): Observable<Any> {
        // The sign is added to the common params map, so it goes in the headers, not the query.
        val headers = CommonParams.build()
        // createSign runs when this method is called, not when the Observable is subscribed, so a
        // delayed or repeated subscription reuses the same sign value.
        headers["sign"] = SignHelper.createSign()
        val service = getService(WithdrawService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/cooperation/cash")
        val builder = ParamsBuilder.instance()
        // productId goes into the query map, apart from the signed headers.
        builder["productId"] = productId
        // The header map with the sign is passed instead of a fresh call to build, which
        // would not contain it.
        return service.postCooperationCash(url, headers, builder.params()).map(
            ResponseMapper<Any>()
        ).compose(
            RxUtil.schedulerHelper()
        )
    }
}
