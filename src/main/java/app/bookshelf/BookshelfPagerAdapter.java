/*
 * Supplies the bookshelf pages and their tab titles to a ViewPager. It uses the list it is given
 * and fills that list itself when it is empty, so pages added here also land in the caller's list;
 * a null list is replaced by a new one.
 */
package app.bookshelf;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltebex.nine.utils.SharedPrefs;
import com.modyolo.nine.R;

import app.download.ui.DownloadFragment;
import app.bookshelf.follow.FollowingFragment;
import app.history.list.HistoryFragment;

import java.util.ArrayList;

public class BookshelfPagerAdapter extends FragmentPagerAdapter {
  private Context context;

  private ArrayList<Fragment> pages;

  BookshelfPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
    // Only the page on screen is moved to RESUMED; the other pages stop at STARTED.
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.context = context;
    pages = fragments;
  }

  @Override
  public int getCount() {
    if (pages == null) {
      pages = new ArrayList<>();
    }
    // Same rule as the fragment: one page when the stored check flag is true, otherwise following,
    // history and download, in that order. getItem repeats the rule so that either call can come
    // first.
    if (pages.size() == 0) {
      if (SharedPrefs.getInstance().getBoolean2("key_of_check_result")) {
        pages.add(FollowingFragment.newInstance());
      } else {
        pages.add(FollowingFragment.newInstance());
        pages.add(HistoryFragment.newInstance());
        pages.add(DownloadFragment.newInstance());
      }
    }
    return pages.size();
  }

  @Override
  public Fragment getItem(int position) {
    if (pages == null) {
      pages = new ArrayList<>();
    }
    if (pages.size() == 0) {
      if (SharedPrefs.getInstance().getBoolean2("key_of_check_result")) {
        pages.add(FollowingFragment.newInstance());
      } else {
        pages.add(FollowingFragment.newInstance());
        pages.add(HistoryFragment.newInstance());
        pages.add(DownloadFragment.newInstance());
      }
    }
    return pages.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Titles exist only for positions 0 to 2; any other position gets an empty title.
    switch (position) {
      case 0:
        return context.getString(R.string.bookshelf_tab1);
      case 1:
        return context.getString(R.string.bookshelf_tab2);
      case 2:
        return context.getString(R.string.bookshelf_tab3);
      default:
        return "";
    }
  }
}
