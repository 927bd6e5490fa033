/*
 * Captures a SurpriseEntity at construction so it can be queued as a Runnable and later passed to
 * showSurprise on the fragment it holds.
 */
package app.bookshelf.follow;

import com.beltebex.nine.entity.bookshelf.SurpriseEntity;

public final class SurpriseRunnable implements Runnable {
   public final FollowingFragment fragment;
   public final SurpriseEntity entity;

   public SurpriseRunnable(FollowingFragment fragment, SurpriseEntity entity) {
      super();
      this.fragment = fragment;
      this.entity = entity;
   }

   @Override
   public final void run() {
      this.fragment.showSurprise(this.entity);
   }
}
