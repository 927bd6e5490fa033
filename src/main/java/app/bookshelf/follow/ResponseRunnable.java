package app.bookshelf.follow;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Queued task that passes the captured refresh flag, message and response to
 * FollowingFragment.onSetTopResult.
 */
public final class ResponseRunnable implements Runnable {
   public final FollowingFragment presenter;
   public final boolean refresh;
   public final String message;
   public final BaseHttpResponseEntity response;

   public ResponseRunnable(FollowingFragment presenter, boolean refresh, String message, BaseHttpResponseEntity response) {
      super();
      this.presenter = presenter;
      this.refresh = refresh;
      this.message = message;
      this.response = response;
   }

   @Override
   public final void run() {
      this.presenter.onSetTopResult(this.refresh, this.message, this.response);
   }
}
