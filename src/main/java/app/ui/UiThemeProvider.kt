/*
 * Supplies the app's primary colour resource as a ThemeProvider held in one companion instance.
 * Instances are made only through CREATOR, and building one from a bundle can replace the stored
 * instance with a DefaultThemeProvider.
 */
package app.ui

import android.os.Bundle
import app.bundle.BundleCreator
import app.style.DefaultThemeProvider
import app.theme.ThemeProvider
import com.lechuan.midunovel.view.R

class UiThemeProvider private constructor(bundle: Bundle?): ThemeProvider {

    companion object {

        private var CREATOR: BundleCreator<UiThemeProvider>? =
            object : BundleCreator<UiThemeProvider> {
                override fun create(extras: Bundle?): UiThemeProvider? {
                    return UiThemeProvider(extras)
                }
            }

        private var instance: ThemeProvider? = null

        fun getCreator(): BundleCreator<UiThemeProvider>? {
            return CREATOR
        }

        fun getInstance(): ThemeProvider {
            if (instance == null) {
                instance = getCreator()?.get()
            }
            // The !! throws if the creator's get left instance null.
            return instance!!
        }
    }
    override fun getPrimaryColor(): Int {
        // Returns the resource id of colorPrimary, not a resolved colour value.
        return R.color.colorPrimary
    }

    init {
        if (bundle != null) {
            // getBoolean gives false for a missing key, so a bundle without status_ui_for_bundle
            // also switches to DefaultThemeProvider.
            if (!bundle.getBoolean("status_ui_for_bundle")) instance = DefaultThemeProvider()
        }
    }
}
