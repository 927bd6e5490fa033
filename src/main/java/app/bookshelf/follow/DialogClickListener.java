package app.bookshelf.follow;

import android.content.DialogInterface;

/**
 * Forwards the delete dialog's button clicks to FollowingFragment.onDeleteDialogClick.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final FollowingFragment presenter;

   public DialogClickListener(FollowingFragment presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.presenter.onDeleteDialogClick(dialog, which);
   }
}
