/*
 * Fixes its values in final fields at creation, so run hands over exactly what was captured,
 * however late the task runs.
 */
package app.bookshelf.follow;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Queued task that passes the captured error flag, message and response to
 * FollowingFragment.onSetTopResult.
 */
public final class ResponseRunnable implements Runnable {
   public final FollowingFragment fragment;
   public final boolean isError;
   public final String message;
   public final BaseHttpResponseEntity response;

   /**
    * Takes isError, then message, then response, matching onSetTopResult; the BookshelfCallback
    * methods instead put response first.
    */
   public ResponseRunnable(FollowingFragment fragment, boolean isError, String message, BaseHttpResponseEntity response) {
      super();
      this.fragment = fragment;
      this.isError = isError;
      this.message = message;
      this.response = response;
   }

   @Override
   public final void run() {
      this.fragment.onSetTopResult(this.isError, this.message, this.response);
   }
}
