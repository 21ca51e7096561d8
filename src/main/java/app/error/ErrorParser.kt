/*
 * Turns any failure into an ApiError: an ApiError passes through unchanged, an HTTP failure keeps
 * its status, an I/O failure becomes NETWORK, and anything else becomes UNKNOWN.
 */
package app.error

import retrofit2.HttpException
import java.io.IOException

object ErrorParser {
    const val NETWORK = -1
    const val UNKNOWN = -2

    fun parse(e: Throwable): ApiError = when (e) {
        is ApiError -> e
        is HttpException -> ApiError(e.code(), "HTTP ${e.code()} ${e.message()}")
        is IOException -> ApiError(NETWORK, "网络错误，请稍后重试")
        else -> ApiError(UNKNOWN, e.message)
    }
}
