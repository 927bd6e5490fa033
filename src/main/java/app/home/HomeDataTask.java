/*
 * Runnable that passes the home-page response entity to the fragment's onHomeData when run,
 * keeping both references final from construction.
 */
package app.home;

import com.beltebex.nine.entity.article.EntityResponseHomeData;

public final class HomeDataTask implements Runnable {
    public final HomeFragment fragment;
    public final EntityResponseHomeData entity;

    public HomeDataTask(HomeFragment fragment, EntityResponseHomeData entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void run() {
        fragment.onHomeData(entity);
    }
}
