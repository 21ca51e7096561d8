/*
 * Shows the days signed in a row and one withdraw button per option, each sending its id to
 * withdrawSignCash.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment.active

import app.api.SignApi
import com.yunhu.huaguoshanchuanqi.game.fragment.DataFragment
import com.yunhu.huaguoshanchuanqi.game.model.SignData

/** The sign page and its cash options. */
class FragmentSign : DataFragment<SignData>() {
    override val title = "签到"

    override fun load() = SignApi.getSignPage()

    override fun show(data: SignData) {
        row("已连续签到${data.signDays}天")
        cashButtons(data.cashList) { SignApi.withdrawSignCash(it) }
    }
}
