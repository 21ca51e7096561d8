/*
 * Collects request parameters through chained put or index set; each instance owns its map, and
 * params() returns a filtered copy, so later puts do not change it.
 */
package app.net

/**
 * A fresh map of request parameters for each request.
 */
class ParamsBuilder private constructor() {
    companion object {
        fun instance() = ParamsBuilder()

        fun initPure() = ParamsBuilder()
    }

    private val params = HashMap<String, Any?>()

    fun put(key: String, value: Any?) = apply { params[key] = value }

    operator fun set(key: String, value: Any?) {
        params[key] = value
    }

    /** A null value is left out: Retrofit refuses it in a query map. */
    fun params(): Map<String, Any?> = params.filterValues { it != null }
}
