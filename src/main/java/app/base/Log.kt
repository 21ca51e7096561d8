/*
 * Writes a throwable and its stack trace to the error log.
 */
package app.base

object Log {
    private const val TAG = "app"

    fun error(error: Throwable?) {
        android.util.Log.e(TAG, error?.message, error)
    }
}
