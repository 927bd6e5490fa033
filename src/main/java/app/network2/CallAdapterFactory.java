package app.network2;

import g.a.b.b.f_2;
import g.a.b.b.i_2;
import g.a.b.b.j_2;

/**
 * Stateless, so the single shared INSTANCE is used and the private constructor blocks other
 * instances.
 */
public final class CallAdapterFactory implements j_2 {
    public static final CallAdapterFactory INSTANCE = new CallAdapterFactory();

    private CallAdapterFactory() {
    }

    @Override
    public final i_2 a(f_2 upstream) {
        // Every upstream is routed through RxSchedulers.applySchedulers.
        return RxSchedulers.applySchedulers(upstream);
    }
}
