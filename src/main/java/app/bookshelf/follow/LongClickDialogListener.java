/*
 * Keeps the long-click event that opened a dialog together with the fragment, so each button press
 * reaches FollowingFragment.onLongClickDialogClick with the original event, the dialog and the
 * pressed index.
 */
package app.bookshelf.follow;

import android.content.DialogInterface;

import com.beltebex.nine.entity.bookshelf.EventBusShelfBookLongClick;

public final class LongClickDialogListener implements DialogInterface.OnClickListener {
   public final FollowingFragment fragment;
   public final EventBusShelfBookLongClick event;

   public LongClickDialogListener(FollowingFragment fragment, EventBusShelfBookLongClick event) {
      super();
      this.fragment = fragment;
      this.event = event;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.fragment.onLongClickDialogClick(this.event, dialog, which);
   }
}
