/*
 * RxJava 2 threading helpers: compose(schedulerHelper()) subscribes upstream on the io pool and
 * delivers on the main thread, and scheduler() returns that io pool.
 */
package app.util

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtil {
    /** Runs the request on the io scheduler and gives its result on Android's main thread. */
    fun <T> schedulerHelper(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun scheduler(): Scheduler = Schedulers.io()
}
