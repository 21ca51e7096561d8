/*
 * Wraps the friend, apprentice, disciple and cooperation endpoints. Each method gets a
 * MoneyService, builds a full URL with buildUrl and sends CommonParams as HTTP headers. The
 * method's arguments go through ParamsBuilder as query parameters, and RxUtil's scheduler
 * transform is applied. Calls whose service type is a BaseResponse are unwrapped with
 * ResponseMapper; bindMaster returns VmResultString as received.
 */
package app.api2

import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.remote.model.VmApprentice
import com.yunhu.huaguoshanchuanqi.remote.model.VmCooperRecord
import com.yunhu.huaguoshanchuanqi.remote.model.VmDiscipleBean
import com.yunhu.huaguoshanchuanqi.remote.model.VmProfitModel
import com.yunhu.huaguoshanchuanqi.remote.model.VmResultString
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

object MoneyApi : BaseApi() {

    @JvmSuppressWildcards
    interface MoneyService {

        @GET
        fun fetchProfitData(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<VmProfitModel>>

        @GET
        fun fetchApprenticeList(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<VmApprentice>>

        @GET
        fun bindFriend(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<VmResultString>

        @GET
        fun fetchDiscipleList(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<ArrayList<VmDiscipleBean>>>

        @GET
        fun fetchCooperRecordList(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<ArrayList<VmCooperRecord>>>
    }

    /**
     * Returns one page of apprentices as a VmApprentice, after ResponseMapper strips the
     * BaseResponse wrapper.
     */
    fun getApprenticeList(
        pageIndex: Int,
        pageSize: Int,
        status: Int
    ): Observable<VmApprentice> {
        val service = getService(MoneyService::class.java)
        val url = buildUrl("g8-monkey/friend/myPrenticeList")
        val queryMap = CommonParams.build()

        // The three paging values become query parameters. For example, page 1 of size 20 with
        // status 0 includes pageIndex=1, pageSize=20 and status=0.
        val bodyMap = ParamsBuilder.instance().apply {
            put("pageIndex", pageIndex)
            put("pageSize", pageSize)
            put("status", status)
        }.params()

        return service.fetchApprenticeList(url, queryMap, bodyMap)
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }

    fun bindMaster(masterId: String?): Observable<VmResultString> {
        // Binding is one of the calls that adds a sign to the header map, next to the common
        // parameters.
        val queryMap = CommonParams.build().also {
            it["sign"] = SignHelper.sign()
        }
        val service = getService(MoneyService::class.java)
        val url = buildUrl("g8-monkey/home/boundFriend")
        val bodyMap = ParamsBuilder.instance().apply {
            put("masterId", masterId)
        }.params()
        // There is no ResponseMapper here because the service already declares VmResultString, so
        // the caller receives the server body unchanged.
        return service
            .bindFriend(url, queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    fun getDiscipleList(
        pageIndex: Int,
        pageSize: Int
    ): Observable<ArrayList<VmDiscipleBean>> {
        val service = getService(MoneyService::class.java)
        val url = buildUrl("g8-monkey/friend/myDiscipleList")
        val queryMap = CommonParams.build()

        // Uses the same paging pair as getApprenticeList, without the status filter.
        val bodyMap = ParamsBuilder.instance().apply {
            put("pageIndex", pageIndex)
            put("pageSize", pageSize)
        }.params()

        return service.fetchDiscipleList(url, queryMap, bodyMap)
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }

    fun getCooperRecordList(
        index: Int,
        pageSize: Int
    ): Observable<ArrayList<VmCooperRecord>> {
        val service = getService(MoneyService::class.java)
        val url = buildUrl("g8-monkey/cooperation/record")
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            // This endpoint takes its page number under the key index, not pageIndex.
            put("index", index)
            put("pageSize", pageSize)
        }.params()

        // ResponseMapper unwraps BaseResponse<ArrayList<VmCooperRecord>> to the list itself.
        return service.fetchCooperRecordList(url, queryMap, bodyMap)
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }

    fun getProfitData(): Observable<VmProfitModel> {
        val service = getService(MoneyService::class.java)
        val url = buildUrl("g8-monkey/cooperation/data")
        val queryMap = CommonParams.build()

        // There are no method arguments, so only what ParamsBuilder supplies by itself goes into
        // the query.
        val bodyMap = ParamsBuilder.instance().params()

        return service.fetchProfitData(url, queryMap, bodyMap)
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }
}
