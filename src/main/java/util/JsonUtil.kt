/*
 * One shared Gson turns any object, or null, into JSON text.
 */
package util

import com.google.gson.Gson

object JsonUtil {
    private val gson = Gson()

    fun encode(obj: Any?): String = gson.toJson(obj)
}
