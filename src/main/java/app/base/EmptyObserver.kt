package app.base

import d9.m_2
import g9.b_2

/**
 * Every callback is empty, so any value or error delivered here is ignored.
 */
class EmptyObserver<T> : m_2<T> {
    override fun onSubscribe(d: b_2) {}
    override fun onNext(t: T) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
