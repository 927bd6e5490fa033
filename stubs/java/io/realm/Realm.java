/*
 * Stand-in for Realm's io.realm.Realm (see RealmObject.java): one in-memory store per Realm.init, holding the objects
 * the app hands it (no copies). Every Realm instance works on the current store, so one kept from an earlier
 * Realm.init sees the new one. A commit re-evaluates the live results and tells their listeners.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm implements Closeable {

    private static Store store;
    private static RealmConfiguration defaultConfiguration;

    private boolean closed;

    private Realm() {
    }

    public static void init(Context context) {
        store = new Store();
    }

    /**
     * The configuration is only stored: getDefaultInstance never reads it, whereas Realm opens the
     * default Realm with it.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (store == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    static Store store() {
        return store;
    }

    /**
     * Opens no write scope, so writes made outside a transaction also go through, where Realm
     * throws IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        store.commit();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only sets the flag, and later calls on this instance still work, whereas Realm throws
        // IllegalStateException on a closed instance.
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        // An object whose primary key is already stored is added as a second row here, where Realm
        // throws.
        store.add(object, false);
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // A class with no @PrimaryKey field is accepted here, unlike Realm, which throws
        // IllegalArgumentException when asked to update such an object.
        store.add(object, true);
        return object;
    }

    public void insertOrUpdate(RealmObject object) {
        store.add(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            store.add(object, true);
        }
    }

    /** The objects of each class in insertion order, a version counted up by every change, and the watched results. */
    static final class Store {
        private final Map<Class<?>, List<Object>> tables = new HashMap<>();
        private final Set<RealmResults<?>> watched = Collections.newSetFromMap(new IdentityHashMap<>());
        private long version;

        synchronized long version() {
            return version;
        }

        synchronized List<Object> rows(Class<?> clazz) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }

        /** With update, an object whose @PrimaryKey value is already stored takes that object's place. */
        synchronized void add(Object object, boolean update) {
            List<Object> table = tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            version++;
            Field key = update ? primaryKey(object.getClass()) : null;
            if (key != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(RealmQuery.read(table.get(i), key), RealmQuery.read(object, key))) {
                        table.set(i, object);
                        return;
                    }
                }
            }
            if (!update || indexOf(table, object) < 0) {
                table.add(object);
            }
        }

        synchronized void remove(Object object) {
            List<Object> table = tables.get(object.getClass());
            int index = table == null ? -1 : indexOf(table, object);
            if (index >= 0) {
                table.remove(index);
                version++;
            }
        }

        /** Stored objects are told apart by identity, as each is its own row. */
        private static int indexOf(List<Object> table, Object object) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    return i;
                }
            }
            return -1;
        }

        synchronized void watch(RealmResults<?> results, boolean on) {
            if (on) {
                watched.add(results);
            } else {
                watched.remove(results);
            }
        }

        void commit() {
            List<RealmResults<?>> toTell;
            synchronized (this) {
                version++;
                toTell = new ArrayList<>(watched);
            }
            for (RealmResults<?> results : toTell) {
                results.notifyListeners();
            }
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        return field;
                    }
                }
            }
            return null;
        }
    }
}
