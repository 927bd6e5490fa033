/*
 * Stand-in for Realm's io.realm.RealmChangeListener (see RealmObject.java): told after each committed transaction.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
