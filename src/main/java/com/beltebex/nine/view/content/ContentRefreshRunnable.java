/*
 * Defers a refresh: when run, it calls handleRefresh on the ContentCallback it was built with and
 * carries no data.
 */
package com.beltebex.nine.view.content;

public final class ContentRefreshRunnable implements Runnable {
    public final ContentViewActivity.ContentCallback owner;

    public ContentRefreshRunnable(ContentViewActivity.ContentCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.handleRefresh();
    }
}
