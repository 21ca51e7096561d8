/*
 * RxJava function, meant for map, that unwraps a BaseResponse stream.
 */
package app.net

import app.error.ApiError
import com.android.base.net.BaseResponse
import io.reactivex.functions.Function

/**
 * Gives the data of a successful answer; any other code, or a success without data, becomes an
 * ApiError with the server's code and message.
 */
class ResponseMapper<T> : Function<BaseResponse<T>, T> {
    companion object {
        const val SUCCESS = 0
    }

    override fun apply(response: BaseResponse<T>): T {
        if (response.code != SUCCESS) {
            throw ApiError(response.code, response.message)
        }
        // A SUCCESS code with null data still throws, carrying code 0, so subscribers never
        // receive null.
        return response.data ?: throw ApiError(response.code, response.message)
    }
}
