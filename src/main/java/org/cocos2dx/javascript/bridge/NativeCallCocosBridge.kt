/*
 * Entry points that the JS engine calls by static name. Params arrive as JSON text and become a
 * map, with JSON null turned into Kotlin null. A callback id, when one is given, becomes a
 * CallbackFunction, through which EventHandler later answers on the GL thread.
 */
package org.cocos2dx.javascript.bridge

import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import util.JsonUtil

/**
 * What the JS engine calls: a function name, its params as a JSON object, and a callback id.
 */
object NativeCallCocosBridge {

    @JvmStatic
    fun callNative(function: String, params: String?, callbackId: String?) {
        // AppActivity.instance may be null here and is passed on as it is.
        EventHandler.onHandle(AppActivity.instance, function, toMap(params), callbackId?.let { CallbackFunction(it) })
    }

    /** Answers at once with EventHandler's string. */
    @JvmStatic
    fun callNativeImmediately(function: String, params: String?): String =
        EventHandler.onHandleImmediately(AppActivity.instance, function, toMap(params))

    /** A whole number stays whole, so "taskId": 5 reads "5". */
    private fun toMap(params: String?): Map<String?, Any?>? {
        if (params.isNullOrBlank()) return null
        // Malformed params throw JSONException to the caller.
        val json = JSONObject(params)
        val map = HashMap<String?, Any?>()
        json.keys().forEach { key -> map[key] = json.opt(key).takeUnless { it == JSONObject.NULL } }
        return map
    }

    /**
     * Answers JS's call callbackId: NativeBridge.onSuccess(id), onFail(id) or onCallback(id, json).
     */
    class CallbackFunction(callbackId: String) {
        /**
         * Quoted into a JS string literal, so id 1 is sent as NativeBridge.onSuccess("1").
         */
        private val id = JSONObject.quote(callbackId)

        fun callback(obj: Any?) = eval("NativeBridge.onCallback($id, ${JsonUtil.encode(obj)})")

        fun callSuccess() = eval("NativeBridge.onSuccess($id)")

        fun callFail() = eval("NativeBridge.onFail($id)")

        private fun eval(script: String) {
            // With no running AppActivity, the script is not sent.
            AppActivity.instance?.runOnGLThread { Cocos2dxJavascriptJavaBridge.evalString(script) }
        }
    }
}
