/*
 * Holds the fragment given at construction, because a dismiss callback carries only the
 * DialogInterface and has no other way to reach the fragment instance.
 */
package app.bookshelf.follow;

import android.content.DialogInterface;

/**
 * Forwards the long-click menu's dismissal to FollowingFragment.onLongClickDialogDismiss.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final FollowingFragment fragment;

   public DialogDismissListener(FollowingFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.fragment.onLongClickDialogDismiss(dialog);
   }
}
