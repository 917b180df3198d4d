package functional

/** The consumer that RxJava's subscribe and doOn… calls take. */
typealias Consumer<T> = io.reactivex.rxjava3.functions.Consumer<T>
