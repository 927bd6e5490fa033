/*
 * Carries the fragment and the book a dialog was opened for, so a button press reaches
 * FollowingFragment.onBookDialogClick with that book, the dialog and the pressed index.
 */
package app.bookshelf.follow;

import android.content.DialogInterface;

import com.beltebex.nine.entity.bookshelf.BookshelfEntity;

public final class BookDialogClickListener implements DialogInterface.OnClickListener {
   public final FollowingFragment fragment;
   public final BookshelfEntity entity;

   public BookDialogClickListener(FollowingFragment fragment, BookshelfEntity entity) {
      super();
      this.fragment = fragment;
      this.entity = entity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.fragment.onBookDialogClick(this.entity, dialog, which);
   }
}
