package com.beltebex.nine.view.feedback;

import java.io.File;
import java.util.ArrayList;

/**
 * Saves pictures, submits feedback and has a teardown hook.
 */
interface FeedbackPresenter {
    void savePics(ArrayList<File> pics);

    void submitFeedback(int style, String content, String bookId, String cmtId, String chapterId, String fileList);

    void onDestroy();
}
