package app.bookshelf.follow;

import com.beltebex.nine.entity.bookshelf.SurpriseEntity;

/**
 * Queued task that hands a SurpriseEntity to FollowingFragment.showSurprise when run.
 */
public final class SurpriseRunnable implements Runnable {
   public final FollowingFragment presenter;
   public final SurpriseEntity entity;

   public SurpriseRunnable(FollowingFragment presenter, SurpriseEntity entity) {
      super();
      this.presenter = presenter;
      this.entity = entity;
   }

   @Override
   public final void run() {
      this.presenter.showSurprise(this.entity);
   }
}
