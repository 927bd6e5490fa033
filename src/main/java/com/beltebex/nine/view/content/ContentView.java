package com.beltebex.nine.view.content;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.content.NewContentResponseEntity;

/**
 * Result callbacks for the content screen. It extends ValueCallback so the presenter can hand
 * itself over, as CommentPublishPresenter does through accept. onError also carries a response
 * entity alongside the error text.
 */
interface ContentView extends ValueCallback<ContentPresenter> {

    /**
     * 书籍加载完成
     *
     * @param entity            书籍实体
     * @param error             失败的时候的错误提示
     * @param isNetworkError    是否是网络错误
     */
    void onBookListLoaded(BookListEntity entity, String error, boolean isNetworkError);

    /**
     * 内容加载完成
     *
     * @param entity            书籍内容实体
     * @param error             失败的时候的错误提示
     * @param isNetworkError    是否是网络错误
     */
    void onContentLoaded(NewContentResponseEntity entity, String error, boolean isNetworkError);

    /**
     * @param entity            响应实体
     * @param error             失败的时候的错误提示
     * @param isNetworkError    是否是网络错误
     */
    void onError(BaseHttpResponseEntity entity, String error, boolean isNetworkError);

}
