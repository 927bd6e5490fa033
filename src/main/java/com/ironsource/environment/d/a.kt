package com.ironsource.environment.d

/**
 * A class holding the "asid" and "lat" keys
 */
class a
{
    // Key order is fixed as written: "asid" first, then "lat".
    val a = listOf("asid", "lat")
}
