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
import d9.h_2
import jb.f_2
import jb.j_2
import jb.t_2
import jb.w_2

object WithdrawApi : BaseApi() {

    interface WithdrawService {
        @f_2
        fun getCashRecords(@w_2 url: String,  @j_2 headers: Map<String, @JvmSuppressWildcards Any?>, @t_2 params:Map<String, @JvmSuppressWildcards Any?>): h_2<BaseResponse<List<WithdrawRecord>>>

        @f_2
        fun getWithdrawPage(@w_2 url: String,  @j_2 headers: Map<String, @JvmSuppressWildcards Any?>, @t_2 params:Map<String, @JvmSuppressWildcards Any?>): h_2<BaseResponse<WithdrawData>>

        @f_2
        fun postCooperationCash(@w_2 url: String, @j_2 headers: Map<String, @JvmSuppressWildcards Any?>, @t_2 params:Map<String, @JvmSuppressWildcards Any?>): h_2<BaseResponse<Any>>
    }

    fun getCashRecords(): h_2<List<WithdrawRecord>> {
        val service = getService2(WithdrawService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/cooperation/cash/record")
        return service.getCashRecords(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<List<WithdrawRecord>>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    fun getWithdrawPage(): h_2<WithdrawData> {
        val service = getService2(WithdrawService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/cooperation/cash/page")
        return service.getWithdrawPage(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<WithdrawData>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    /**
     * productId may be null and is stored as given. This is the only call in this object that adds
     * a sign header.
     */
    fun withdrawCooperationCash(productId:Int?): h_2<Any> {
        // The sign is added to the common params map, so it goes in the headers, not the query.
        val headers = CommonParams.build()
        // The sign is created for each call, right before the request is built, so every withdraw
        // request gets its own value.
        headers["sign"] = SignHelper.createSign()
        val service = getService2(WithdrawService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/cooperation/cash")
        val builder = ParamsBuilder.instance()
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
