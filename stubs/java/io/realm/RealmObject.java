/*
 * Stand-in for Realm (io.realm), which needs Android native libraries and a Gradle bytecode transformer that this
 * build cannot run: an in-memory store with only the members the app calls. A RealmObject is a plain object here;
 * the store keeps the instances themselves.
 */
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.store().remove(this);
    }
}
