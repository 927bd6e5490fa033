package com.beltebex.nine.view.chapter_comment_list;

/**
 * The second tab: the same list as the first, newest comments first.
 */
public class CommentListSecondFragment extends CommentListFirstFragment {
    @Override
    String order() {
        return "new";
    }
}
