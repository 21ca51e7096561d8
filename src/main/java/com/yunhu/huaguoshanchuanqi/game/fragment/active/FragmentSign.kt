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
        data.cashList.forEach { option ->
            button("提现${option.money}元 ${option.desc}") { withdraw(SignApi.withdrawSignCash(option.id)) }
        }
    }
}
