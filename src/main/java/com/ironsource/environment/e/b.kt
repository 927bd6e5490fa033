/*
 * A `HandlerThread` whose `a()` binds a `Handler` to its own looper after `start()`. Tasks posted
 * before then are dropped silently.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.HandlerThread

class b(name: String) :
        HandlerThread(name)
{
    private var a: Handler? = null

    fun a()
    {
        a = Handler(looper)
    }

    fun a(task: Runnable, delayMillis: Long)
    {
        a?.postDelayed(task, delayMillis)
    }
}
