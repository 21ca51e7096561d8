/*
 * Fetches version-check, account and share-link data from the server. Each public method creates
 * an AppInfoService and passes the common parameters as HTTP headers and ParamsBuilder's
 * parameters as the query string. It then maps the BaseResponse to its payload with ResponseMapper
 * and applies RxUtil's scheduler transform. The three calls take no arguments and keep no state of
 * their own.
 */
package app.api2

import com.android.base.net.BaseResponse
import com.yunhu.huaguoshanchuanqi.game.model.VmAccountInfo
import com.yunhu.huaguoshanchuanqi.remote.model.VmCheckVersion
import com.yunhu.huaguoshanchuanqi.remote.model.VmShareUrl
import app.base.CommonParams
import app.net.ApiServiceManager
import app.net.ParamsBuilder
import app.net.ResponseMapper
import app.util.RxUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

object AppInfoApi : BaseApi() {

    /**
     * These paths start with a slash, so Retrofit resolves them against the host root of its base
     * URL rather than going through buildUrl.
     */
    @JvmSuppressWildcards
    interface AppInfoService {
        //检查更新
        @GET("/g8-monkey/version/check")
        fun fetchVersionCheck(
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<VmCheckVersion>>

        //获取账号信息
        @GET("/g8-monkey/user/message")
        fun fetchAccountInfo(
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<VmAccountInfo>>

        //获取账号动态分享链接
        @GET("/g8-monkey/invite/shareUrl")
        fun fetchShareUrl(
            @HeaderMap queryMap: Map<String, Any?>,
            @QueryMap fieldMap: Map<String, Any?>
        ): Observable<BaseResponse<VmShareUrl>>
    }

    //检查更新
    fun checkVersion(): Observable<VmCheckVersion> {
        // Calls ApiServiceManager directly; getService from BaseApi would do the same.
        val service = ApiServiceManager.instance().create(AppInfoService::class.java)
        // No sign entry is added here, unlike the ad and bind-master calls.
        val params = CommonParams.build()
        return service.fetchVersionCheck(params, ParamsBuilder.instance().params())
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }

    //获取用户信息
    fun getAccountInfo(): Observable<VmAccountInfo> {
        val service = ApiServiceManager.instance().create(AppInfoService::class.java)
        val params = CommonParams.build()
        // ResponseMapper turns BaseResponse<VmAccountInfo> into VmAccountInfo, which matches the
        // declared return type.
        return service.fetchAccountInfo(params, ParamsBuilder.instance().params())
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }

    //获取账号动态分享链接
    fun getShareUrl(): Observable<VmShareUrl> {
        val service = ApiServiceManager.instance().create(AppInfoService::class.java)
        val params = CommonParams.build()
        // This follows the same pattern as checkVersion; only the endpoint and the payload type
        // differ.
        return service.fetchShareUrl(params, ParamsBuilder.instance().params())
            .map(ResponseMapper())
            .compose(RxUtil.schedulerHelper())
    }
}
