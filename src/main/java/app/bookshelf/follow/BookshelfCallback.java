package app.bookshelf.follow;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfResponseEntity;
import com.beltebex.nine.entity.bookshelf.SurpriseEntity;

/**
 * Result callbacks for bookshelf requests. Each one receives the payload, a message and a flag.
 */
interface BookshelfCallback extends ValueCallback<BookshelfPresenter> {
   void onDeleteResponse(BaseHttpResponseEntity response, String message, boolean flag);

   void onBookshelfLoaded(BookshelfResponseEntity response, String message, boolean flag);

   void onUpdateResponse(BaseHttpResponseEntity response, String message, boolean flag);

   void onSurpriseLoaded(SurpriseEntity entity, String message, boolean flag);

   void onRefreshResponse(BaseHttpResponseEntity response, String message, boolean flag);
}
