/*
 * Shared stateless row click listener; every tap goes to BookshelfAdapter.onBookClick, which reads
 * the book from the view's tag.
 */
package app.bookshelf.follow;

import android.view.View;

public final class ShelfBookClickListener implements View.OnClickListener {
   public static final ShelfBookClickListener INSTANCE = new ShelfBookClickListener();

   private ShelfBookClickListener() {
      super();
   }

   @Override
   public final void onClick(View v) {
      BookshelfAdapter.onBookClick(v);
   }
}
