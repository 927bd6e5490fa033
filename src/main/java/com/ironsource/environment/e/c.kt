package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

/**
 * Executor for posting tasks on the main or background threads.
 */
object c
{
    /**
     * Handler wrapping the device main thread.
     */
    private val b = Handler(Looper.getMainLooper())

    /**
     * An internal background thread.
     */
    private val c = com.ironsource.environment.e.b("background")

    // start() must come before a(), which builds the handler from the thread's looper; tasks
    // posted before that are dropped.
    init
    {
        c.start()
        c.a()
    }

    /**
     * Posts a runnable to the device main thread.
     *
     * @param task [Runnable] to post
     */
    fun a(task: Runnable)
    {
        a(task, 0)
    }

    /**
     * Posts a runnable to the device main thread
     * after the given delay has passed.
     *
     * @param action [Runnable] to post
     * @param delayMillis time delay
     */
    @JvmStatic
    fun a(action: Runnable, delayMillis: Long)
    {
        b.postDelayed(action, delayMillis)
    }

    /**
     * Removes the given task from the handler's message queue.
     *
     * @param action [Runnable] to dequeue
     */
    @JvmStatic
    fun b(action: Runnable)
    {
        // Removes only pending main-thread posts of this exact Runnable; background-thread tasks
        // are not affected.
        b.removeCallbacks(action)
    }

    /**
     * Posts a runnable to a background internal thread
     * after the given delay has passed.
     *
     * @param action [Runnable] to post
     * @param delayMillis time delay
     */
    @JvmStatic
    fun b(action: Runnable, delayMillis: Long)
    {
        c.a(action, delayMillis)
    }

    /**
     * Posts a runnable to an internal background thread.
     *
     * @param task [Runnable] to post
     */
    fun c(task: Runnable)
    {
        // A zero delay queues the task behind any background tasks already pending.
        b(task, 0)
    }
}
