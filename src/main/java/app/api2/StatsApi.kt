/*
 * Sends statistics to the server. logEvent posts an exception log with topic and event as query
 * parameters and an optional JSON body, subscribing by itself and discarding the outcome.
 * reportChannelClick sends channel-package click data, with device fields copied from the common
 * parameters, and hands the Observable back to the caller.
 */
package app.api2

import com.android.base.net.BaseResponse
import com.google.gson.JsonObject
import app.base.CommonParams
import app.base.EmptyObserver
import app.net.ParamsBuilder
import app.util.RxUtil
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

object StatsApi : BaseApi() {

    @JvmSuppressWildcards
    interface StatsService {
        //错误日志上报
        @POST("bp/sls/forward/exception")
        fun postExceptionLog(
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>,
            @Body body: JsonObject?
        ): Observable<BaseResponse<Any?>>

        /**
         * This is declared as Observable<Any?> with no BaseResponse, so reportChannelClick applies
         * no ResponseMapper.
         */
        @GET
        fun fetchChannelClick(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<Any?>
    }

    //异常日志上报
    fun logEvent(topic: String, event: String, jsonObject: JsonObject?) {
        val service = getService(StatsService::class.java)
        val queryMap = CommonParams.build()
        val map = ParamsBuilder.initPure()
            .apply {
                put("logStore", "dragon")
                put("topic", topic)
                put("event", event)
            }.params()
        // Fire-and-forget: only subscribeOn is applied, and EmptyObserver swallows both the result
        // and any error, so the caller learns nothing.
        service
            .postExceptionLog(queryMap, map, jsonObject)
            .subscribeOn(RxUtil.scheduler())
            .subscribe(EmptyObserver())
    }

    //上报渠道包数据
    fun reportChannelClick(dsp: String, sourceProduct: String, product: String): Observable<Any?> {
        val params = CommonParams.build()
        // If deviceId is absent, toString on null yields the text "null", and that text is then
        // sent as device_id.
        val deviceId = params.get("deviceId").toString()
        val service = getService(StatsService::class.java)
        val url = buildUrl("g8-monkey/inner/channel/click")
        val parameterMap = ParamsBuilder.instance()
        parameterMap.apply {
            put("dsp", dsp)
            put("sourceProduct", sourceProduct)
            put("product", product)
            put("device_id", deviceId)
            put("os", params["os"])
            put("mac", params["mac"])
            put("oaid", params["oaid"])
            // ts is the current epoch time in milliseconds, sent as a string.
            put("ts", "${System.currentTimeMillis()}")
        }
        return service
            .fetchChannelClick(url, params, parameterMap.params())
            .compose(RxUtil.schedulerHelper())
    }
}
