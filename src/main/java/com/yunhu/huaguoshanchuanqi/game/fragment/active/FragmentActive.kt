/*
 * Shows the active value and one withdraw button per cash option; a press sends that option's id
 * to withdrawActiveCash and reloads after success.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment.active

import app.api.ActiveApi
import com.yunhu.huaguoshanchuanqi.game.fragment.DataFragment
import com.yunhu.huaguoshanchuanqi.game.model.ActivePageData

/** The active welfare page and its cash options. */
class FragmentActive : DataFragment<ActivePageData>() {
    override val title = "活跃福利"

    override fun load() = ActiveApi.getActivePage()

    override fun show(data: ActivePageData) {
        row("活跃度${data.activeValue}")
        cashButtons(data.cashList) { ActiveApi.withdrawActiveCash(it) }
    }
}
