/*
 * Stand-in for Realm's io.realm.DynamicRealm (see RealmObject.java): the type a RealmMigration receives.
 */
package io.realm;

public class DynamicRealm {
}
