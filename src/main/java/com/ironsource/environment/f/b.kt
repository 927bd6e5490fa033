/*
 * Fetches global data for the key array returned by `a.a()` and then hands it to the companion's
 * `a`. That function passes the "md" sub-object through `com.ironsource.environment.c.b.a` and
 * writes back any non-null result. It changes the given object in place and returns that same
 * object.
 */
package com.ironsource.environment.f

import com.ironsource.mediationsdk.o
import org.json.JSONException
import org.json.JSONObject

class b
{
    // `@JvmField` exposes the array to Java as a plain public field with no getter.
    @JvmField
    val mTokenKeyList: Array<String>
    private val mGlobalDataReader = o()

    init
    {
        mTokenKeyList = a.a()
    }

    @Throws(JSONException::class)
    fun a(): JSONObject
    {
        val data = mGlobalDataReader.getDataByKeys(mTokenKeyList)
        return a(data)
    }

    companion object
    {
        @JvmStatic
        @Throws(JSONException::class)
        fun a(data: JSONObject): JSONObject
        {
            val md = com.ironsource.environment.c.b.a(data.optJSONObject("md"))
            if(md != null)
            {
                data.put("md", md)
            }
            return data
        }
    }
}
