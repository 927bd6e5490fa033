package app.bookshelf.follow;

import android.content.DialogInterface;

/**
 * Forwards the batch delete dialog's dismissal to FollowingFragment.onBatchDeleteDialogDismiss.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final FollowingFragment fragment;

   public DialogDismissListener(FollowingFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.fragment.onBatchDeleteDialogDismiss(dialog);
   }
}
