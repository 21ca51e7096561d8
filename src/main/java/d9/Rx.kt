package d9

/** Short names the code uses for RxJava 2's stream types. */
typealias h_2<T> = io.reactivex.Observable<T>
typealias m_2<T> = io.reactivex.Observer<T>
