/*
 * Shows the account's nickname, id and balance as three rows from the account-info request.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment

import app.api2.AppInfoApi
import com.yunhu.huaguoshanchuanqi.game.model.VmAccountInfo

/** The account. */
class HomeProfile : DataFragment<VmAccountInfo>() {
    override val title = "我的"

    override fun load() = AppInfoApi.getAccountInfo()

    override fun show(data: VmAccountInfo) {
        row(data.nickName)
        row("ID ${data.userId}")
        row("余额${data.money}元")
    }
}
