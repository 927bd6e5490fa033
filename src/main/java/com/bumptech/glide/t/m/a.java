/*
 * Builds object pools that create a new object through a factory whenever the wrapped pool is
 * empty, and run a reset step on each object before it goes back. d makes pools of f_2 objects
 * with a no-op reset, while e and f make pools of ArrayLists that are cleared on release. e_2
 * wraps a Pools.Pool with the factory and resetter, and calls b(false) or b(true) on the h()
 * result of any f_2 object on acquire and release.
 */
package com.bumptech.glide.t.m;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * A single shared no-op resetter is reused for every element type through the cast in c().
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(@NonNull final Object t) {
        }
    };

    @NonNull
    private static <T extends f_2> Pools.Pool<T> a(@NonNull final Pools.Pool<T> pool, @NonNull final d<T> factory) {
        return b(pool, factory, c());
    }

    @NonNull
    private static <T> Pools.Pool<T> b(@NonNull final Pools.Pool<T> pool, @NonNull final d<T> factory, @NonNull final g_2<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    @NonNull
    private static <T> g_2<T> c() {
        // The cast works for any T because this resetter never touches its argument.
        return (g_2<T>) a;
    }

    /**
     * size caps how many released objects the SynchronizedPool keeps; acquire still succeeds past
     * that by creating new objects through the factory.
     */
    @NonNull
    public static <T extends f_2> Pools.Pool<T> d(final int size, @NonNull final d<T> factory) {
        return a(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> e() {
        // Uses a default capacity of 20 pooled lists.
        return f(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> f(final int size) {
        return b(new Pools.SynchronizedPool<List<T>>(size), new d<List<T>>() {
            @Override
            @NonNull
            public List<T> a() {
                return new ArrayList<T>();
            }
        }, new g_2<List<T>>() {
            @Override
            public void a(@NonNull final List<T> list) {
                // Clearing on release means an acquired list starts empty, whether it is new or
                // reused.
                list.clear();
            }
        });
    }

    private static final class e_2<T> implements Pools.Pool<T> {
        private final d<T> a;
        private final Pools.Pool<T> c;
        private final g_2<T> b;

        e_2(@NonNull final Pools.Pool<T> pool, @NonNull final d<T> factory, @NonNull final g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // A null result means the wrapped pool held nothing, so a new object is made and, at
            // verbose log level, its class is logged under the FactoryPools tag.
            Object create = this.c.acquire();
            if (create == null) {
                create = this.a.a();
                if (Log.isLoggable("FactoryPools", 2)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(create.getClass());
                    Log.v("FactoryPools", sb.toString());
                }
            }
            // The f_2 check runs for both new and reused objects, so the b(false) call happens on
            // every acquire.
            if (create instanceof f_2) {
                ((f_2)create).h().b(false);
            }
            return (T)create;
        }

        /**
         * The b(true) call and the reset both run before the object reaches the wrapped pool.
         */
        @Override
        public boolean release(@NonNull final T t) {
            if (t instanceof f_2) {
                ((f_2)t).h().b(true);
            }
            this.b.a(t);
            // The result is the wrapped pool's own, which is false when it is already full and the
            // object is not kept.
            return this.c.release(t);
        }
    }

    public interface d<T> {
        T a();
    }

    public interface f_2 {
        @NonNull
        c h();
    }

    public interface g_2<T> {
        void a(@NonNull final T object);
    }
}
