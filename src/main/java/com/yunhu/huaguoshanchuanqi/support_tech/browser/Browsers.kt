/*
 * Three WebFragment kinds built the same way: newInstance sets only linkUrl, so each shows its
 * page without the title bar.
 */
package com.yunhu.huaguoshanchuanqi.support_tech.browser

import com.yunhu.huaguoshanchuanqi.game.fragment.web.WebFragment

/** The web page kinds the game opens, each a WebFragment without a bar. */
class BrowserManor : WebFragment() {
    companion object {
        fun newInstance(url: String) = of(BrowserManor(), url)
    }
}

class BrowserNoActionBar : WebFragment() {
    companion object {
        fun newInstance(url: String) = of(BrowserNoActionBar(), url)
    }
}

class BrowserNoBarLeadApp : WebFragment() {
    companion object {
        fun newInstance(url: String) = of(BrowserNoBarLeadApp(), url)
    }
}
