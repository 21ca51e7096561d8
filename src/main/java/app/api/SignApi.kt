package app.api

import app.api2.BaseApi
import app.base.CommonParams
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.util.RxUtil
import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.game.model.SignData
import d9.h_2
import jb.f_2
import jb.j_2
import jb.t_2
import jb.w_2

object SignApi: BaseApi() {

    interface SignService{
        @f_2
        fun getSignPage(@w_2 url: String, @j_2 headers: Map<String, @JvmSuppressWildcards Any?>,@t_2 params:Map<String, @JvmSuppressWildcards Any?>): h_2<BaseResponse<SignData>>

        @f_2
        fun postSignCash(@w_2 url: String, @j_2 headers: Map<String, @JvmSuppressWildcards Any?>, @t_2 params:Map<String, @JvmSuppressWildcards Any?>): h_2<BaseResponse<Any>>
    }

    /*****************************签到相关**********************************/

    fun getSignPage(): h_2<SignData> {
        val service = getService2(SignService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/active/page")
        return service.getSignPage(url, CommonParams.build(), ParamsBuilder.instance().params()).map(ResponseMapper<SignData>()).compose(
            RxUtil.schedulerHelper()
        )
    }

    /**
     * productId may be null and is stored as given under "productId". Unlike the cooperation cash
     * call, no sign header is added here.
     */
    fun withdrawSignCash(productId:Int?): h_2<Any> {
        val service = getService2(SignService::class.java)
        val url = BaseApi.buildUrl("g8-monkey/active/cash")
        val builder = ParamsBuilder.instance()
        // Only this key is added to the fresh Params builder, so nothing from an earlier call
        // carries over.
        builder["productId"] = productId
        return service.postSignCash(url, CommonParams.build(), builder.params()).map(ResponseMapper<Any>()).compose(RxUtil.schedulerHelper())
    }
}
