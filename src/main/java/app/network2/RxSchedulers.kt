package app.network2

import g.a.b.b.f_2
import g.a.b.b.i_2
import g.a.b.b.j_2

object RxSchedulers {
    /**
     * Moves upstream work to one scheduler and delivers results on another.
     */
    private fun <T> applySchedulers(source: f_2<T>): i_2<T> {
        return source
            .C(g.a.b.i.a.a())
            .v(g.a.b.a.b.b.b())
    }

    fun <T> getTransformer(): j_2<T, T> {
        return j_2 { upstream -> applySchedulers(upstream) }
    }
}
