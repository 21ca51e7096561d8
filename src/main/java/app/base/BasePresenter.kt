/*
 * Base Observer that tracks one subscription in an optional CompositeDisposable and runs onBefore
 * when subscribed. It routes results to onSuccess and errors through ErrorParser to onFailure.
 * After the first item, an error or completion, finish removes the disposable from the composite
 * and drops the composite reference.
 */
package app.base

import app.error.ApiError
import app.error.ErrorParser
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.util.EndConsumerHelper
import java.io.PrintWriter
import java.io.StringWriter

abstract class BasePresenter<VM>(
    var compositeDisposable: CompositeDisposable? = null
) : Observer<VM> {
    var disposable: Disposable? = null

    /**
     * delete removes d without disposing it. Clearing compositeDisposable makes any later call
     * here a no-op.
     */
    private fun finish() {
        val d = disposable
        if (d != null) {
            compositeDisposable?.delete(d)
            compositeDisposable = null
        }
    }

    open fun onBefore() {}

    abstract fun onSuccess(vm: VM)

    open fun onFailure(error: ApiError?) {
        Log.error(error)
        uploadErrorMessage(error)
    }

    override fun onNext(t: VM) {
        onSuccess(t)
        finish()
    }

    override fun onError(e: Throwable) {
        onFailure(ErrorParser.parse(e))
        e.printStackTrace()
        finish()
    }

    override fun onComplete() {
        finish()
    }

    override fun onSubscribe(d: Disposable) {
        // validate rejects a second Disposable once one is stored, and finish never resets
        // disposable, so onBefore runs at most once.
        if (EndConsumerHelper.validate(disposable, d, javaClass)) {
            compositeDisposable?.add(d)
            disposable = d
            onBefore()
        }
    }

    // Writes the stack trace into a string writer; the text is not used further
    fun uploadErrorMessage(error: ApiError?) {
        try {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            error?.printStackTrace(pw)
            pw.flush()
            pw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
