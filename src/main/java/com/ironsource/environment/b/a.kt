package com.ironsource.environment.b

/**
 * A class holding the "asid" key
 */
class a
{
    // A fixed, read-only key list holding one entry.
    val a = listOf("asid")
}
