/*
 * Declares the results a BookshelfPresenter reports back: delete, shelf load, set top, cancel top
 * and surprise. Each of the five methods receives the result object, a message and an isError
 * flag.
 */
package app.bookshelf.follow;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfResponseEntity;
import com.beltebex.nine.entity.bookshelf.SurpriseEntity;

interface BookshelfCallback extends ValueCallback<BookshelfPresenter> {
   void onDeleteResponse(BaseHttpResponseEntity response, String message, boolean isError);

   void onBookshelfLoaded(BookshelfResponseEntity response, String message, boolean isError);

   void onSetTopResponse(BaseHttpResponseEntity response, String message, boolean isError);

   void onSurpriseLoaded(SurpriseEntity entity, String message, boolean isError);

   void onCancelTopResponse(BaseHttpResponseEntity response, String message, boolean isError);
}
