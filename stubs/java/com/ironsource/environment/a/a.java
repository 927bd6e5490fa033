/*
 * Stand-in for an ironSource internal (see com.ironsource.mediationsdk.IronSource): the keys of the auction data.
 */
package com.ironsource.environment.a;

import java.util.Arrays;
import java.util.Collection;

public class a {
    public final Collection<String> a = Arrays.asList("asid", "md");
}
