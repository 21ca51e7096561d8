package g9

/** Short names the code uses for RxJava 2's disposables. */
typealias a_2 = io.reactivex.disposables.CompositeDisposable
typealias b_2 = io.reactivex.disposables.Disposable
