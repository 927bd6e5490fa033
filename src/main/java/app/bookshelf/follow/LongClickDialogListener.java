package app.bookshelf.follow;

import android.content.DialogInterface;

import com.beltebex.nine.entity.bookshelf.EventBusShelfBookLongClick;

/**
 * Holds the long-click event that opened the dialog, so the chosen row reaches
 * onLongClickDialogClick together with that event.
 */
public final class LongClickDialogListener implements DialogInterface.OnClickListener {
   public final FollowingFragment presenter;
   public final EventBusShelfBookLongClick event;

   public LongClickDialogListener(FollowingFragment presenter, EventBusShelfBookLongClick event) {
      super();
      this.presenter = presenter;
      this.event = event;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.presenter.onLongClickDialogClick(this.event, dialog, which);
   }
}
