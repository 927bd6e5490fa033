/*
 * Builds the bookshelf screen: a tab strip over a ViewPager of one or three child pages, a search
 * box, a sort dialog and one ad slot. onViewCreated runs initViews and then loadAd. Search text
 * and sort choices reach the child pages only as EventBus posts, never as direct calls. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, and the loader
 * created in loadAd is used again by onPause, onResume and onDestroy.
 */
package app.bookshelf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelfFromDB;
import com.beltebex.nine.entity.bookshelf.EventBusSearchFollowing;
import com.beltebex.nine.entity.login.EventBusRefreshAD;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.want_and_finished.WantAndFinishedBookListActivity;
import com.google.android.material.tabs.TabLayout;
import com.modyolo.nine.R;

import app.ads.AdController;
import app.download.ui.DownloadFragment;
import app.bookshelf.follow.FollowingFragment;
import app.history.list.HistoryFragment;
import app.config.ConfigKeys;
import adsdk.SdkManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookshelfFragment extends BaseFragment implements View.OnClickListener {

  private EditText searchEditText;
  private ViewPager viewPager;
  /**
   * Outlives the view, so it is filled only while empty. The same list object is handed to
   * BookshelfPagerAdapter, which may also add to it.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();
  private AlertDialog sortDialog;

  private FrameLayout adContainer;
  private AdController adLoader;
  /**
   * Set once an ad has been placed; onResume asks the loader to show the ad only after that.
   */
  private boolean adLoaded = false;

  private void initViews(View parentView) {
    TabLayout tabLayout = parentView.findViewById(R.id.tab_layout);
    viewPager = parentView.findViewById(R.id.view_pager);
    searchEditText = parentView.findViewById(R.id.search_edit_text);
    ImageView cancelImageView = parentView.findViewById(R.id.cancel_search);
    cancelImageView.setOnClickListener(this);
    adContainer = parentView.findViewById(R.id.ad_root);
    // Keeps a second set of pages from being added when the view is recreated for the same
    // fragment instance. When the stored check flag is true, only the following page is added,
    // giving one tab instead of three.
    if (fragments.size() == 0) {
      fragments.add(FollowingFragment.newInstance());
      if (!SharedPrefs.getInstance().getBoolean2("key_of_check_result")) {
        fragments.add(HistoryFragment.newInstance());
        fragments.add(DownloadFragment.newInstance());
      }
    }
    // A limit of 2 keeps pages up to two positions from the current one, so with three pages all
    // of them stay attached while swiping.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(new BookshelfPagerAdapter(getChildFragmentManager(), getActivity(), fragments));
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the first tab while it is already selected opens the sort dialog; reselecting
        // any other tab does nothing.
        if (tab.getPosition() == 0) {
          showSortDialog();
        }
      }
    });
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text posts a search with "" and stays on the current page. Any other text first
        // jumps to page 0 and then posts the query.
        if (TextUtils.isEmpty(s)) {
          EventBus.getDefault().post(new EventBusSearchFollowing(""));
        } else {
          viewPager.setCurrentItem(0, true);
          EventBus.getDefault().post(new EventBusSearchFollowing(s.toString()));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    ImageView moreImageView = parentView.findViewById(R.id.more_book);
    moreImageView.setOnClickListener(this);
  }

  /**
   * Stores the chosen row shifted up by one, so rows 0, 1 and 2 become stored sort values 1, 2 and
   * 3; any other index leaves the value unchanged. The refresh event is posted only after the
   * value is written, so a subscriber reading the preference sees the new order.
   */
  private void onSortSelected(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        SharedPrefs.getInstance().putInt2("key_of_bookshelf_sort", 1);
        break;
      case 1:
        SharedPrefs.getInstance().putInt2("key_of_bookshelf_sort", 2);
        break;
      case 2:
        SharedPrefs.getInstance().putInt2("key_of_bookshelf_sort", 3);
        break;
      default:
        break;
    }
    sortDialog.dismiss();
    EventBus.getDefault().post(new EventBusRefreshBookshelfFromDB());
  }

  public static BookshelfFragment newInstance() {
    return new BookshelfFragment();
  }

  private void loadAd() {
    try {
      if (getActivity() == null) return;
      if (adLoader != null) adLoader.releaseListener();
      adLoader = new AdController(SharedPrefs.getInstance().getInt2(ConfigKeys.BOOKSHELF_AD_KEY), new AdController.AdListener() {
        @Override
        public void onAdLoaded(final Object adObj, int role) {
          // The result can arrive after the fragment has detached, hence the null check. The view
          // work goes through runOnUiThread so the container is only touched on the main thread.
          if (getActivity() == null) return;
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              handleAdLoaded(adObj);
            }
          });
        }

        private void handleAdLoaded(Object adObj) {
          displayAd(adObj);
        }

        private void displayAd(Object adObj) {
          adContainer.setVisibility(View.VISIBLE);
          adContainer.removeAllViews();
          if (adObj instanceof View) {
            try {
              // A View can have only one parent, so it is detached first. removeAllViews empties
              // the old parent completely, not just this view.
              if (((View) adObj).getParent() != null) {
                ((ViewGroup) ((View) adObj).getParent()).removeAllViews();
              }
              adContainer.addView(((View) adObj));
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if (adObj instanceof SdkManager.BannerAd) {
            SdkManager.renderAd(((SdkManager.BannerAd) adObj), adContainer);
          }
          // Set whatever type adObj had, even when adding the view threw, so onResume will call
          // showAd afterwards.
          adLoaded = true;
        }

        @Override
        public void onAdLoadFailed() {

        }
      }, 1);
      adLoader.loadAd();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showSortDialog() {
    if (getContext() == null) return;
    // Maps the stored value back to a dialog row: 0 and 1 both select row 0, while 2 and 3 select
    // rows 1 and 2. For example, a stored 3 becomes row 2.
    int sort = SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort");
    if (sort != 0) sort = sort - 1;
    // The dialog is built once and cached, so the row computed above serves as the initial
    // selection only on that first build.
    if (sortDialog == null) {
      sortDialog = new AlertDialog.Builder(getContext())
        .setTitle(R.string.bookshelf_sort_title)
        .setSingleChoiceItems(R.array.bookshelf_sort_content, sort, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onSortClick(dialog, which);
          }
        })
        .create();
    }
    if (!sortDialog.isShowing()) sortDialog.show();
  }

  /**
   * Hides the soft keyboard using the window token of whichever view has focus. It does nothing
   * when there is no activity, no input service, no focused view or no token.
   */
  protected void hideKeyboard() {
    if (getActivity() == null) return;
    InputMethodManager inputManager = (InputMethodManager) getActivity()
      .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      if (inputManager.isActive()
        && getActivity().getCurrentFocus() != null
        && getActivity().getCurrentFocus().getWindowToken() != null) {
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  public void onSortClick(DialogInterface dialog, int which) {
    onSortSelected(dialog, which);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_search:
        // Clearing the text fires the watcher above with empty text, which posts an empty search.
        searchEditText.setText("");
        hideKeyboard();
        break;
      case R.id.more_book:
        startActivity(new Intent(getActivity(), WantAndFinishedBookListActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // register is called only while isRegistered(this) is false; onDestroy unregisters under the
    // same check, so the pair stays balanced.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tab1, container, false);
  }

  @Override
  public void onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    if (adLoader != null) adLoader.releaseListener();
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventBusRefreshAD event) {
    // On an EventBusRefreshAD post, delivered on the main thread, removes the ad and hides the
    // slot; adLoaded keeps its value.
    adContainer.removeAllViews();
    adContainer.setVisibility(View.GONE);
  }

  @Override
  public void onPause() {
    super.onPause();

    if (adLoader != null) {
      // The loader clears the container while the fragment is paused. onResume shows the ad again,
      // but only if one was already loaded.
      adLoader.clearContainer(adContainer);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (adLoader != null) {
      if (adLoaded) {
        adLoader.showAd();
      }
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initViews must run before loadAd, because the ad callback writes into adContainer, which
    // initViews looks up.
    initViews(view);
    loadAd();
  }
}
