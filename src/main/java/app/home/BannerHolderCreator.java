package app.home;

/**
 * Each call asks the fragment for a new banner holder object.
 */
public final class BannerHolderCreator implements com.bigkoo.convenientbanner.f.a {
    public final HomeFragment fragment;

    public BannerHolderCreator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        return fragment.createBannerHolder();
    }
}
