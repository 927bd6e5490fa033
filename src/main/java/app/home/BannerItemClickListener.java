/*
 * Routes a banner tap back to the fragment together with the item list captured at construction,
 * so the fragment can look up the tapped entry by its index.
 */
package app.home;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

public final class BannerItemClickListener implements OnItemClickListener {
    public final HomeFragment fragment;
    public final ArrayList items;

    public BannerItemClickListener(HomeFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemClick(int index) {
        fragment.onBannerItemClick(items, index);
    }
}
