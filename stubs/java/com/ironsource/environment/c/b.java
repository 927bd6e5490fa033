/*
 * Stand-in for an ironSource internal (see com.ironsource.mediationsdk.IronSource): the metadata ("md") as it is sent,
 * a copy of it; null for none.
 */
package com.ironsource.environment.c;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    private b() {
    }

    public static JSONObject a(JSONObject metaData) throws JSONException {
        return metaData == null ? null : new JSONObject(metaData.toString());
    }
}
