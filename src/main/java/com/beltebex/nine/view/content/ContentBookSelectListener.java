/*
 * Adapter selection callback that passes each selected BookInfo straight to the activity's
 * onBookSelected, so the adapter only depends on the listener interface.
 */
package com.beltebex.nine.view.content;

import com.beltebex.nine.entity.common.BookInfo;

public final class ContentBookSelectListener implements BookAdapter.BookSelectListener {
    public final ContentViewActivity activity;

    public ContentBookSelectListener(ContentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBookSelected(BookInfo bookInfo) {
        this.activity.onBookSelected(bookInfo);
    }
}
