/*
 * Lists invite records: a count row, then one row per person with name and amount, from page 1, 20
 * per page, status 0.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment

import app.api2.MoneyApi
import com.yunhu.huaguoshanchuanqi.remote.model.VmApprentice

/** The invite records: the first page, status 0. */
class FragmentInviteMoney : DataFragment<VmApprentice>() {
    override val title = "邀请记录"

    override fun load() = MoneyApi.getApprenticeList(1, 20, 0)

    override fun show(data: VmApprentice) {
        row("已邀请${data.total}人")
        data.list.forEach { row("${it.nickName} ${it.money}元") }
    }
}
