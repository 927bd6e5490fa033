/*
 * Stand-in for Realm's io.realm.Sort (see RealmObject.java): the order of a sorted query or result.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
