/*
 * Single-method callback that hands a result of type T back.
 */
package callbacks

interface BackCallback<T> {
    fun back(data: T)
}
