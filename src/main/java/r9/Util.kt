package r9

/** Short name the code uses for RxJava 2's EndConsumerHelper. */
typealias e_2 = io.reactivex.internal.util.EndConsumerHelper
