/*
 * Shows yesterday's withdrawal as two rows, the amount and its time, from getYesterdayDetail.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment.active

import app.api.ActiveApi
import com.yunhu.huaguoshanchuanqi.game.fragment.DataFragment
import com.yunhu.huaguoshanchuanqi.game.model.YesterdayData

/** Yesterday's cash. */
class OverlayYesterdayData : DataFragment<YesterdayData>() {
    override val title = "昨日提现"

    override fun load() = ActiveApi.getYesterdayDetail()

    override fun show(data: YesterdayData) {
        row("${data.money}元")
        row(data.time)
    }
}
