package com.beltebex.nine.view.chapter;

import android.app.Activity;
import android.view.View;

import com.beltebex.nine.entity.chapter.BookChapterEntity;

/**
 * The chapter list's click handlers; they hold nothing and read what they need from the view.
 */
final class ChapterViewHelper {
    private ChapterViewHelper() {
    }

    /**
     * A chapter row: opens the chapter kept in the row's tag.
     */
    static void onChapterClick(View view) {
        ((BookChapterActivity) view.getContext()).openChapter((BookChapterEntity) view.getTag());
    }

    /**
     * The back arrow.
     */
    static void onBackClick(View view) {
        ((Activity) view.getContext()).finish();
    }
}
