/*
 * Supplies the banner widget with view holders by passing each createHolder request to the
 * fragment, which decides what holder to build.
 */
package app.home;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public final class BannerHolderCreator implements CBViewHolderCreator {
    public final HomeFragment fragment;

    public BannerHolderCreator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createHolder() {
        return fragment.createBannerHolder();
    }
}
