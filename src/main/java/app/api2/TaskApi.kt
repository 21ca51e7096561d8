/*
 * Reports task completion to the server. Each method puts taskId, and in most cases type, into
 * ParamsBuilder's query parameters, sends CommonParams as headers and applies RxUtil's scheduler
 * transform. Every call returns VmResultString straight from the service, without ResponseMapper.
 * completeTask and completeBusinessTask use fixed root-relative paths, while postTaskAction is a
 * POST whose full URL the caller chooses.
 */
package app.api2

import com.yunhu.huaguoshanchuanqi.remote.model.VmResultString
import app.base.CommonParams
import app.net.ParamsBuilder
import app.util.RxUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

object TaskApi : BaseApi() {

    @JvmSuppressWildcards
    interface TaskService {

        @GET("/g8-monkey/task/common/finish")
        fun completeTask(
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<VmResultString>

        /**
         * Shared by shareTask and finishAdVideoTask. All its arguments travel as headers and query
         * parameters, with no request body.
         */
        @POST
        fun postTaskAction(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<VmResultString>

        @GET("/g8-monkey/task/business/finish")
        fun completeBusinessTask(
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<VmResultString>
    }

    /**
     * Common task completion via GET. type may be null and is handed to ParamsBuilder as it is.
     */
    fun finishTask(
        taskId: Int,
        type: String?
    ): Observable<VmResultString> {
        val service = getService(TaskService::class.java)
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
            put("type", type)
        }.params()
        return service.completeTask(queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Marks a share task, sending only taskId through the POST endpoint.
     */
    fun shareTask(
        taskId: Int
    ): Observable<VmResultString> {
        val service = getService(TaskService::class.java)
        val url = buildUrl("g8-monkey/task/common/share")
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
        }.params()
        return service.postTaskAction(url, queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Uses the same POST endpoint as shareTask under a different path, and adds type to the
     * parameters.
     */
    fun finishAdVideoTask(
        taskId: Int,
        type: String?
    ): Observable<VmResultString> {
        val service = getService(TaskService::class.java)
        val url = buildUrl("g8-monkey/task/common/adVideo")
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
            put("type", type)
        }.params()
        return service.postTaskAction(url, queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Business variant of finishTask, with identical parameters and a different fixed path.
     */
    fun finishBusinessTask(
        taskId: Int,
        type: String?
    ): Observable<VmResultString> {
        val service = getService(TaskService::class.java)
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
            put("type", type)
        }.params()
        return service.completeBusinessTask(queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }
}
