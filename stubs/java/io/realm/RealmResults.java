/*
 * Stand-in for Realm's io.realm.RealmResults (see RealmObject.java): the live result of a query. Read after a change to
 * the store, it runs its query again; after each committed transaction it tells its change listeners, each on the
 * thread (Looper) it was added on.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;
    private final Map<RealmChangeListener<RealmResults<E>>, Looper> listeners = new LinkedHashMap<>();
    private final Realm.Store store;
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        this.store = query.store;
    }

    private List<E> rows() {
        long current = store.version();
        if (rows == null || version != current) {
            rows = query.evaluate();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they were when the loop began, as Realm's own iterators do. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        if (size() == 0) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    /**
     * Needs no write transaction here, unlike Realm, which throws IllegalStateException when
     * deleteAllFromRealm runs outside one.
     */
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows());
        for (E object : deleted) {
            store.remove(object);
        }
        return !deleted.isEmpty();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query.withSort(new String[]{fieldName}, new Sort[]{sortOrder}));
    }

    /**
     * Accepts a thread without a Looper (stored as null, so notifyListeners later calls that
     * listener on the notifying thread), unlike Realm, which throws IllegalStateException there.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (listeners) {
            listeners.put(listener, Looper.myLooper());
        }
        store.watch(this, true);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                store.watch(this, false);
            }
        }
    }

    void notifyListeners() {
        Map<RealmChangeListener<RealmResults<E>>, Looper> toTell;
        synchronized (listeners) {
            toTell = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<RealmChangeListener<RealmResults<E>>, Looper> entry : toTell.entrySet()) {
            Looper looper = entry.getValue();
            if (looper == null || looper == Looper.myLooper()) {
                entry.getKey().onChange(this);
            } else {
                new Handler(looper).post(() -> entry.getKey().onChange(this));
            }
        }
    }
}
