/*
 * Teardown hook; the presenters here use destroy to drop their view.
 */
package com.beltebex.nine.base.mvp

interface Lifecycle{
    fun destroy()
}
