package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

/**
 * Internal pool which holds several threads to be used by the SDK for executing various tasks.
 */
object a
{
    private val b = Handler(Looper.getMainLooper())
    private val c: com.ironsource.environment.e.b
    private val d: com.ironsource.environment.e.b

    // Each thread is started before a() so that its looper exists when the thread's Handler is
    // built.
    init
    {
        c = com.ironsource.environment.e.b("isadplayer-background")
        d = com.ironsource.environment.e.b("isadplayer-publisher-callbacks")
        c.start()
        d.start()
        c.a()
        d.a()
    }

    @JvmStatic
    fun a(): Looper
    {
        return c.looper
    }

    fun a(action: Runnable)
    {
        // A zero delay still queues the action, so it never runs inline, even when called on the
        // main thread.
        b.postDelayed(action, 0)
    }

    fun b(action: Runnable)
    {
        c.a(action, 0)
    }

    fun c(action: Runnable)
    {
        d.a(action, 0)
    }
}
