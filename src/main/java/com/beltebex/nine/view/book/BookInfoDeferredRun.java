/*
 * Captures a ResultHandler and one argument so that deliverResult(arg) runs later, on whichever
 * thread executes this Runnable.
 */
package com.beltebex.nine.view.book;

public final class BookInfoDeferredRun implements Runnable {
    public final BookInfoActivity.ResultHandler callback;
    public final Object arg;

    public BookInfoDeferredRun(BookInfoActivity.ResultHandler callback, Object arg) {
        this.callback = callback;
        this.arg = arg;
    }

    @Override
    public final void run() {
        this.callback.deliverResult(this.arg);
    }
}
