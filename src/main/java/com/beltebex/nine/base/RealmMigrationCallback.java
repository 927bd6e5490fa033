/*
 * Singleton Realm migration hook that forwards each schema migration, with its old and new version
 * numbers, to BaseApplication.migrateRealm; the private constructor keeps INSTANCE as the only
 * object.
 */
package com.beltebex.nine.base;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public final class RealmMigrationCallback implements RealmMigration {
    public static final RealmMigrationCallback INSTANCE;

    static {
        INSTANCE = new RealmMigrationCallback();
    }

    private RealmMigrationCallback() {
    }

    @Override
    public final void migrate(final DynamicRealm realm, final long oldVersion, final long newVersion) {
        BaseApplication.migrateRealm(realm, oldVersion, newVersion);
    }
}
