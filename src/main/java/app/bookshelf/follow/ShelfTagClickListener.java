package app.bookshelf.follow;

import android.view.View;

/**
 * Shared checkbox handler; the book is read from the checkbox's tag.
 */
public final class ShelfTagClickListener implements View.OnClickListener {
   public static final ShelfTagClickListener INSTANCE = new ShelfTagClickListener();

   private ShelfTagClickListener() {
      super();
   }

   @Override
   public final void onClick(View v) {
      BookshelfAdapter.onCheckBoxClick(v);
   }
}
