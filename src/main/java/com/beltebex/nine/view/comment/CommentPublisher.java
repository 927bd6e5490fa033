package com.beltebex.nine.view.comment;

import java.io.File;

/**
 * Publishing contract for the comment screen; onDestroy is called when the caller is released.
 */
interface CommentPublisher {

    /**
     * 发表评论
     *
     * @param cmt_book      书籍ID
     * @param cmt_content   评论内容
     * @param cmt_stars     星星数量
     * @param cmt_pic       图片文件
     * @param cmt_lang      语言
     */
    void publishComment(String cmt_book, String cmt_content, float cmt_stars, File cmt_pic, String cmt_lang);

    /**
     * 释放的时候回调
     */
    void onDestroy();
}
