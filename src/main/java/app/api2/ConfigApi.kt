/*
 * Loads the app's common configuration as a VmConf, which ResponseMapper unwraps from its
 * BaseResponse.
 */
package app.api2

import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import app.base.CommonParams
import app.net.ResponseMapper
import app.util.RxUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

object ConfigApi : BaseApi() {

    @JvmSuppressWildcards
    interface ConfigService {
        @GET
        fun fetchConfig(
            @Url url: String,
            @HeaderMap queryMap: Map<String, Any?>
        ): Observable<BaseResponse<VmConf>>
    }

    fun getConfig(): Observable<VmConf> {
        // Only the common parameters are sent, as headers. Unlike most calls, there is no query
        // map and no sign.
        return getService(ConfigService::class.java).fetchConfig(
            buildUrl("g8-monkey/app/common"),
            CommonParams.build()
        )
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }
}
