/*
 * Supplies the colorPrimary resource as the theme's primary colour.
 */
package app.style

import app.theme.ThemeProvider
import com.yunhu.huaguoshanchuanqi.R

class DefaultThemeProvider : ThemeProvider {
    override fun getPrimaryColor() = R.color.colorPrimary
}
