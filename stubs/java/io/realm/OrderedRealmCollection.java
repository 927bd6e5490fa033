/*
 * Stand-in for Realm's io.realm.OrderedRealmCollection (see RealmObject.java): the list type RealmResults offers.
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
