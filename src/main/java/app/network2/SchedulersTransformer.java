/*
 * Stateless singleton transformer that lets a stream be composed with
 * RxSchedulers.applySchedulers, handing each upstream to it unchanged.
 */
package app.network2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

public final class SchedulersTransformer implements ObservableTransformer {
    public static final SchedulersTransformer INSTANCE = new SchedulersTransformer();

    private SchedulersTransformer() {
    }

    @Override
    public final ObservableSource apply(Observable upstream) {
        return RxSchedulers.applySchedulers(upstream);
    }
}
