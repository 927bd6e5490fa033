/*
 * One shared stateless listener for the empty-shelf row that hands every click to
 * BookshelfAdapter.onAddBookClick, which posts EventBusAddBook.
 */
package app.bookshelf.follow;

import android.view.View;

public final class AddBookClickListener implements View.OnClickListener {
   public static final AddBookClickListener INSTANCE = new AddBookClickListener();

   private AddBookClickListener() {
      super();
   }

   @Override
   public final void onClick(View v) {
      BookshelfAdapter.onAddBookClick(v);
   }
}
