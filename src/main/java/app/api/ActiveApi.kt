/*
 * Calls four backend endpoints under g8-monkey: the active page, yesterday's cash detail, adding a
 * schedule and withdrawing active cash. Each public method gets the ActiveService from BaseApi and
 * builds the full URL from a relative path. It sends CommonParams as request headers and a
 * ParamsBuilder map as query parameters. It then maps BaseResponse<T> to T with ResponseMapper and
 * composes RxUtil's scheduler transformer.
 */
package app.api

import app.api2.BaseApi
import app.base.CommonParams
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.util.RxUtil
import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.game.model.ActivePageData
import com.yunhu.huaguoshanchuanqi.game.model.YesterdayData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

object ActiveApi: BaseApi() {

    interface ActiveService{
        @GET
        fun postActive(@Url url: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

        @GET
        fun getYesterdayDetail(@Url url: String,  @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<YesterdayData>>

        @GET
        fun getActivePage(@Url url: String,  @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>, @QueryMap params:Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<ActivePageData>>
    }

    /*****************************断点相关**********************************/

    fun getActivePage(): Observable<ActivePageData> {
        val service = getService(ActiveService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/active/weal/page")
        // ResponseMapper turns BaseResponse<ActivePageData> into ActivePageData, so subscribers
        // receive the payload itself; the scheduler transformer is composed after that mapping.
        return service.getActivePage(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<ActivePageData>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    fun getYesterdayDetail(): Observable<YesterdayData> {
        val service = getService(ActiveService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/last/cash/detail")
        return service.getYesterdayDetail(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<YesterdayData>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    fun addSchedule(): Observable<Any> {
        val service = getService(ActiveService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/add/active/schel")
        // Only the builder's own parameters are sent, since nothing is added to it.
        return service.postActive(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<Any>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    /**
     * id is put into the params as given; ParamsBuilder leaves a null one out of the request.
     */
    fun withdrawActiveCash(id:Int?): Observable<Any> {
        val service = getService(ActiveService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/active/weal/cash")
        val builder = ParamsBuilder.instance()
        builder["id"] = id
        return service.postActive(url, CommonParams.build(), builder.params()).map(ResponseMapper<Any>()).compose(
            RxUtil.schedulerHelper()
        )
    }

}
