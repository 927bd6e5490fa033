package com.beltebex.nine.base;

import io.realm.j_2;
import io.realm.p0;

/**
 * Stateless singleton. It passes each call, with the realm and both version numbers, to
 * BaseApplication unchanged.
 */
public final class RealmMigrationCallback implements p0 {
    public static final RealmMigrationCallback INSTANCE;

    static {
        INSTANCE = new RealmMigrationCallback();
    }

    private RealmMigrationCallback() {
    }

    @Override
    public final void a(final j_2 realm, final long oldVersion, final long newVersion) {
        BaseApplication.access$29000(realm, oldVersion, newVersion);
    }
}
