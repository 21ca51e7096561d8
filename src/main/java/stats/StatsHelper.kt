/*
 * Sends page views and clicks to StatsApi as events whose details are a JsonObject holding the
 * page and, for clicks, the element.
 */
package stats

import app.api2.StatsApi
import com.google.gson.JsonObject

object StatsHelper {
    fun trackPage(page: String) {
        StatsApi.logEvent("page", "page_view", JsonObject().apply { addProperty("page", page) })
    }

    fun trackClick(page: String, element: String) {
        StatsApi.logEvent("click", "element_click", JsonObject().apply {
            addProperty("page", page)
            addProperty("element", element)
        })
    }
}
