package com.beltebex.nine.view.feedback;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved pictures, submits feedback and has a teardown hook.
 */
interface FeedbackPresenter {
    void showSavedPics(ArrayList<File> savedPics);

    void submitFeedback(int type, String content, String email, String userId, String chapterId, String originBody);

    void onDestroy();
}
