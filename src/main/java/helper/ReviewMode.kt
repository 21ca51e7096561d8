/*
 * Review mode stays off until a remembered config turns it on.
 */
package helper

import com.yunhu.huaguoshanchuanqi.remote.model.VmConf

/** Review mode: the review flag of the remembered remote config. */
object ReviewMode {
    fun isEnabled() = VmConf.rememberedNN().review
}
