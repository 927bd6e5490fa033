package app.bookshelf.follow;

import android.content.DialogInterface;

/**
 * Forwards the batch delete dialog's dismissal to FollowingFragment.onBatchDeleteDialogDismiss.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final FollowingFragment presenter;

   public DialogDismissListener(FollowingFragment presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.presenter.onBatchDeleteDialogDismiss(dialog);
   }
}
