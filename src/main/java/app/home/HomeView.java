/*
 * Callbacks through which the presenter delivers home-screen results: either a parsed entity with
 * a null message, or a null entity with an error message and a network-error flag. Extending
 * ValueCallback<HomePresenter> lets the presenter pass itself in through accept.
 */
package app.home;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.article.EntityResponseHomeData;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.common.CommentListEntity;

interface HomeView extends ValueCallback<HomePresenter> {
    void showHomeData(EntityResponseHomeData entity, String msg, boolean isNetworkError);

    void showBookList(BookListEntity entity, String msg, boolean isNetworkError);

    void showHotComments(CommentListEntity entity, String msg, boolean isNetworkError);

    void showLikeResult(BaseHttpResponseEntity entity, String msg, boolean isNetworkError);

    void showUnlikeResult(BaseHttpResponseEntity entity, String msg, boolean isNetworkError);
}
