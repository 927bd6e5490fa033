/*
 * Fetches global data for a key list copied from `com.ironsource.environment.a.a` at construction.
 * `a()` passes the "md" sub-object through `com.ironsource.environment.c.b.a` and writes the
 * result back only when it is non-null.
 */
package com.ironsource.environment.a

import com.ironsource.mediationsdk.o
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the auction data for the auction keys.
 */
class b
{
    private val mAuctionKeyList: ArrayList<String> = ArrayList(com.ironsource.environment.a.a().a)
    private val mGlobalDataReader = o()

    @Throws(JSONException::class)
    fun a(): JSONObject
    {
        val data = mGlobalDataReader.getDataByKeys(mAuctionKeyList)
        val md = com.ironsource.environment.c.b.a(data.optJSONObject("md"))
        if(md != null)
        {
            data.put("md", md)
        }
        return data
    }
}
