/*
 * Makes a value from an optional Bundle; get() makes one from no extras.
 */
package app.bundle

import android.os.Bundle

interface BundleCreator<T> {
    fun create(extras: Bundle?): T?

    fun get(): T? = create(null)
}
