/*
 * Shared stateless dialog listener that sends every button press to the static
 * FollowingFragment.onConfirmDialogClick, passing the dialog and index unchanged.
 */
package app.bookshelf.follow;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   public static final ConfirmDialogClickListener INSTANCE = new ConfirmDialogClickListener();

   private ConfirmDialogClickListener() {
      super();
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FollowingFragment.onConfirmDialogClick(dialog, which);
   }
}
