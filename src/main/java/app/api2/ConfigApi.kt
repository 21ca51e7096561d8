package app.api2

import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import app.base.CommonParams
import app.net.ResponseMapper
import app.util.RxUtil
import d9.h_2
import jb.f_2
import jb.j_2
import jb.w_2

object ConfigApi : BaseApi() {

    @JvmSuppressWildcards
    interface ConfigService {
        @f_2
        fun fetchConfig(
            @w_2 url: String,
            @j_2 queryMap: Map<String, Any?>
        ): h_2<BaseResponse<VmConf>>
    }

    fun getConfig(): h_2<VmConf> {
        // Only the common parameters are sent, as the query map; this request has no field map.
        return getService2(ConfigService::class.java).fetchConfig(
            buildUrl("g8-monkey/app/common"),
            CommonParams.build()
        )
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }
}
