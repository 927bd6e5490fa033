package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a
{

    /**
     * Validate that given object is not null
     *
     * @param object The object to validate
     * @param errorMessage The log message to indicate error if validation fail
     * @return true if validation passes otherwise false
     */
    @JvmStatic
    fun a(`object`: Any?, errorMessage: String): Boolean
    {
        // Null logs errorMessage at error level and returns false; any non-null value passes
        // without logging.
        if(`object` == null)
        {
            IronLog.API.error(errorMessage)

            return false
        }
        else
        {
            return true
        }
    }
}
