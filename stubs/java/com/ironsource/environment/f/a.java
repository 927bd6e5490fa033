/*
 * Stand-in for an ironSource internal (see com.ironsource.mediationsdk.IronSource): the keys of the token data.
 */
package com.ironsource.environment.f;

public final class a {
    private a() {
    }

    public static String[] a() {
        return new String[] {"asid", "md"};
    }
}
