/*
 * Shared stateless long-press listener that returns what BookshelfAdapter.onBookLongClick returns,
 * which is always true, so the press is consumed.
 */
package app.bookshelf.follow;

import android.view.View;

public final class ShelfBookLongClickListener implements View.OnLongClickListener {
   public static final ShelfBookLongClickListener INSTANCE = new ShelfBookLongClickListener();

   private ShelfBookLongClickListener() {
      super();
   }

   @Override
   public final boolean onLongClick(View v) {
      return BookshelfAdapter.onBookLongClick(v);
   }
}
