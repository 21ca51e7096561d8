package app.api2

import com.yunhu.huaguoshanchuanqi.remote.model.VmResultString
import app.base.CommonParams
import app.net.ParamsBuilder
import app.util.RxUtil
import d9.h_2
import jb.f_2
import jb.j_2
import jb.n_2
import jb.t_2
import jb.w_2

object TaskApi : BaseApi() {

    @JvmSuppressWildcards
    interface TaskService {

        @f_2("/g8-monkey/task/common/finish")
        fun completeTask(
            @j_2 queryMap: Map<String, Any?>,
            @t_2 fieldMap: Map<String, Any?>
        ): h_2<VmResultString>

        /**
         * Used by both shareTask and finishAdVideoTask; the url argument chooses the endpoint.
         */
        @n_2
        fun postTaskAction(
            @w_2 url: String,
            @j_2 queryMap: Map<String, Any?>,
            @t_2 fieldMap: Map<String, Any?>
        ): h_2<VmResultString>

        @f_2("/g8-monkey/task/business/finish")
        fun completeBusinessTask(
            @j_2 queryMap: Map<String, Any?>,
            @t_2 fieldMap: Map<String, Any?>
        ): h_2<VmResultString>
    }

    /**
     * finishTask and finishBusinessTask send the same fields and differ only in the fixed path of
     * the service method.
     */
    fun finishTask(
        taskId: Int,
        type: String?
    ): h_2<VmResultString> {
        val service = getService2(TaskService::class.java)
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
            put("type", type)
        }.params()
        // None of the task calls use ResponseMapper, so callers receive VmResultString directly.
        return service.completeTask(queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    fun shareTask(
        taskId: Int
    ): h_2<VmResultString> {
        val service = getService2(TaskService::class.java)
        // shareTask sends only taskId, with no type.
        val url = buildUrl("g8-monkey/task/common/share")
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
        }.params()
        return service.postTaskAction(url, queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Sends the same fields as finishTask, but through postTaskAction to the ad video path.
     */
    fun finishAdVideoTask(
        taskId: Int,
        type: String?
    ): h_2<VmResultString> {
        val service = getService2(TaskService::class.java)
        val url = buildUrl("g8-monkey/task/common/adVideo")
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
            // type is nullable and is passed to put unchanged.
            put("type", type)
        }.params()
        return service.postTaskAction(url, queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }

    fun finishBusinessTask(
        taskId: Int,
        type: String?
    ): h_2<VmResultString> {
        val service = getService2(TaskService::class.java)
        val queryMap = CommonParams.build()

        val bodyMap = ParamsBuilder.instance().apply {
            put("taskId", taskId)
            put("type", type)
        }.params()
        return service.completeBusinessTask(queryMap, bodyMap)
            .compose(RxUtil.schedulerHelper())
    }
}
