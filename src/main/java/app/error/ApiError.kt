package app.error

/**
 * A failed request: the server's code and message, or a network or HTTP failure.
 */
class ApiError(val code: Int, message: String?) : Throwable(message)
