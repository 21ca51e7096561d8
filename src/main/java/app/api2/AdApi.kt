package app.api2

import com.android.base.net.BaseResponse
import app.base.CommonParams
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.sign.SignHelper
import app.util.RxUtil
import d9.h_2
import jb.f_2
import jb.j_2
import jb.t_2
import jb.w_2

object AdApi : BaseApi() {

    @JvmSuppressWildcards
    interface AdService {

        @f_2
        fun fetchAdVideo(
            @w_2 url: String,
            @j_2 queryMap: Map<String, Any?>,
            @t_2 fieldMap: Map<String, Any?>
        ): h_2<BaseResponse<Any?>>
    }

    //广告加载
    fun loadAdVideo(): h_2<Any?> {
        val params = CommonParams.build()
            .also {
                // The sign value joins the common parameters, so it travels in the query map
                // rather than the field map.
                it["sign"] = SignHelper.sign()
            }
        val service = getService2(AdService::class.java)
        // The full URL is built here from the configured base and passed as an argument.
        return service.fetchAdVideo(buildUrl("g8-monkey/look/ad/video"), params, ParamsBuilder.instance().params())
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }
}
