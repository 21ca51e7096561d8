/*
 * Server reply models; the defaults give each class a no-argument constructor, so Gson leaves any
 * field that a reply omits at its default.
 */
package com.yunhu.huaguoshanchuanqi.remote.model

import com.android.base.net.BaseResponse

/** The app's remote config. */
class VmConf(
    val showInsertAd: Boolean = true,
    val insertSkipTimes: Int = 3,
    val review: Boolean = false
) {
    companion object {
        /** The config of the last ConfigApi.getConfig(), kept by AppActivity. */
        @Volatile
        var remembered: VmConf? = null

        /**
         * Falls back to a fresh VmConf with its defaults, insert ads on and review off, until a
         * config has been remembered.
         */
        fun rememberedNN() = remembered ?: VmConf()
    }
}

class VmResultString : BaseResponse<String>()

class VmCheckVersion(val versionName: String = "", val downloadUrl: String = "", val force: Boolean = false)

class VmShareUrl(val shareUrl: String = "")

/** The invite records: how many and who. */
class VmApprentice(val total: Int = 0, val list: List<VmDiscipleBean> = emptyList())

class VmDiscipleBean(val nickName: String = "", val money: String = "", val status: Int = 0)

class VmCooperRecord(val money: String = "", val time: String = "")

class VmProfitModel(val todayMoney: String = "", val totalMoney: String = "")
