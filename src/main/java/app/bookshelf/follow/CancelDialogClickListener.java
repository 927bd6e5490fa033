/*
 * Shared stateless dialog listener that sends every button press to the static
 * FollowingFragment.onCancelDialogClick, passing the dialog and index unchanged.
 */
package app.bookshelf.follow;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
   public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

   private CancelDialogClickListener() {
      super();
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FollowingFragment.onCancelDialogClick(dialog, which);
   }
}
