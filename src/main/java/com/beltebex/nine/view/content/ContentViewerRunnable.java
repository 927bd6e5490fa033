/*
 * Holds a data object captured at construction and, when run, passes it untouched to the
 * ContentCallback's handleData, so the payload travels with the task.
 */
package com.beltebex.nine.view.content;

public final class ContentViewerRunnable implements Runnable {
    public final ContentViewActivity.ContentCallback owner;
    public final Object data;

    public ContentViewerRunnable(ContentViewActivity.ContentCallback owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        this.owner.handleData(this.data);
    }
}
