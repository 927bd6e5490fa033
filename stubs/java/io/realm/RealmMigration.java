/*
 * Stand-in for Realm's io.realm.RealmMigration (see RealmObject.java). The store starts empty on each Realm.init, so no
 * older schema is ever found and the migration is kept by the configuration without being run.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
