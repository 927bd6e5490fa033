/*
 * Shared stateless checkbox listener that forwards each press to BookshelfAdapter.onCheckBoxClick,
 * which reads the book from the checkbox's tag.
 */
package app.bookshelf.follow;

import android.view.View;

public final class ShelfCheckBoxClickListener implements View.OnClickListener {
   public static final ShelfCheckBoxClickListener INSTANCE = new ShelfCheckBoxClickListener();

   private ShelfCheckBoxClickListener() {
      super();
   }

   @Override
   public final void onClick(View v) {
      BookshelfAdapter.onCheckBoxClick(v);
   }
}
