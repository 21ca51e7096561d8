/*
 * The reply envelope that ResponseMapper unwraps; code defaults to 0 and data to null.
 */
package com.android.base.net

/**
 * The server's answer: a code, a message and the data.
 */
open class BaseResponse<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
