/*
 * Runs an Observable's subscription, and so Retrofit's request, on the io scheduler and delivers
 * its results on the Android main thread.
 */
package app.network2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object RxSchedulers {
    @JvmStatic
    fun <T : Any> applySchedulers(source: Observable<T>): ObservableSource<T> {
        return source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Wraps applySchedulers so call sites can apply it with compose.
     */
    fun <T : Any> getTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> applySchedulers(upstream) }
    }
}
