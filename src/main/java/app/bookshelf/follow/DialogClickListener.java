/*
 * Binds one FollowingFragment, so a delete dialog's button press is forwarded to that fragment's
 * onDeleteDialogClick along with the dialog and index.
 */
package app.bookshelf.follow;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final FollowingFragment fragment;

   public DialogClickListener(FollowingFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.fragment.onDeleteDialogClick(dialog, which);
   }
}
