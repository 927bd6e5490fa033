/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.beltebex.nine.base;

public interface ValueCallback<T> {
    void accept(final T value);
}
