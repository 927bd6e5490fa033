/*
 * Stand-in for ironSource's global data reader (see IronSource): the global data (the metadata under "md") for the
 * keys asked for; a key with no data is left out.
 */
package com.ironsource.mediationsdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class o {
    public JSONObject getDataByKeys(List<String> keys) throws JSONException {
        JSONObject all = IronSource.globalData();
        JSONObject data = new JSONObject();
        for (String key : keys) {
            if (all.has(key)) {
                data.put(key, all.get(key));
            }
        }
        return data;
    }

    public JSONObject getDataByKeys(String[] keys) throws JSONException {
        return getDataByKeys(Arrays.asList(keys));
    }
}
