/*
 * Builds the home screen: one combined home request fills a banner carousel, several book rows, a
 * hot-update carousel and a paged hot-comment list, and two native ads are requested once that
 * data is in place. Presenter results arrive through the show... callbacks, which drop them if the
 * fragment is detached and otherwise post them to the UI thread through runOnUiThread. The loading
 * and refreshing flags and pageNo are shared by the first load and the comment paging that
 * scrolling triggers, so only one request fills the comment list at a time. After each successful
 * batch, commentList ends with an EntityLoadMore marker, which is removed before the next page is
 * appended. onViewCreated must run setupToolbar, then initViews, which creates the presenter, and
 * only then loadData; the EventBus subscription lasts from onCreate to onDestroy.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.beltebex.nine.base.AdManager;
import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.entity.ad.EntityNativeAd;
import com.beltebex.nine.entity.article.EntityResponseHomeData;
import com.beltebex.nine.entity.banner.EntityTopBanner;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.category_set.EventBusRefreshHomeCategory;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.common.CommentEntity;
import com.beltebex.nine.entity.common.CommentListEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.FileInfo;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.entity.login.EventBusRefreshAD;
import com.beltebex.nine.utils.DisplayUtils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.category_love.CategoryLoveBookListActivity;
import com.beltebex.nine.view.category_set.CategorySetActivity;
import com.beltebex.nine.view.feedback.FeedbackActivity;
import com.beltebex.nine.view.for_you.ForYouBookListActivity;
import com.beltebex.nine.view.gold_vip.ActivityGoldVip;
import com.beltebex.nine.view.hot_comment_list.HotCommentListActivity;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.og_book_list.OgBookListActivity;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.beltebex.nine.view.webview.ActivityInAppWebView;
import com.beltebex.nine.widget.layout_manager.CenterSnapHelper;
import com.beltebex.nine.widget.layout_manager.ScaleLayoutManager;
import com.beltebex.nine.widget.layout_manager.ViewPagerLayoutManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.modyolo.nine.R;

import app.ads.AdController;
import app.ads.NativeAdManager;
import app.config.ConfigKeys;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements
        HomeView,
        CommentAdapter.ItemActionListener,
        View.OnClickListener,
        OgBookAdapter.OgBookClickListener,
        HotUpdateBookAdapter.HotUpdateClickListener,
        CategoryBookAdapter.CategoryBookClickListener,
        ForYouBookAdapter.ForYouBookClickListener,
        AdController.AdListener {
    /**
     * Null until HomePresenterImpl, built in initViews, calls accept; loadData and the event
     * handlers use it, so they must not run before initViews.
     */
    private HomePresenter             presenter;
    /**
     * Its height is recomputed from the screen width each time setupBanner runs.
     */
    private ConvenientBanner<String>  bannerView;
    /**
     * Holds only the ad requested for position -1; it is emptied and hidden when an
     * EventBusRefreshAD event arrives.
     */
    private FrameLayout               nativeAdContainer;
    /**
     * Anchor view for the retry snackbars shown by onHomeData.
     */
    private LinearLayout              headerLayout;
    /**
     * Whole original-book section, hidden when the home payload has no original books.
     */
    private LinearLayout              ogRoot;
    private CommentAdapter            commentAdapter;
    /**
     * Shows the name and latest chapter of the centred hot-update book; the carousel's page
     * listener and onHomeData both write to it.
     */
    private TextView                  hotUpdateName;
    private TextView                  hotUpdateIntro;
    private RecyclerView              commentRecyclerView;
    /**
     * Kept as a field because the scroll listener asks it for the last visible position and the
     * item count.
     */
    private LinearLayoutManager       commentLayoutManager;

    /**
     * Guarded by loading so a second request cannot start while one is in flight. Setting
     * refreshing to false makes onCommentList append the page instead of replacing the list. Page
     * size is 20, and pageNo already points past the pages that are loaded.
     */
    private void loadMoreContents() {
        if (!loading) {
            loading    = true;
            refreshing = false;
            presenter.loadHotComments(pageNo, 20, 0);
        }
    }

    /**
     * Merges one page of hot comments. A refresh clears the list; otherwise the trailing
     * EntityLoadMore marker is removed so the new rows follow the real comments. Then a new marker
     * is appended and pageNo advances. Example: the list holds 20 comments plus the marker and
     * pageNo is 2; a page of 20 leaves 40 comments plus one marker, and pageNo becomes 3.
     */
    void onCommentList(CommentListEntity result) {
        if (result != null && "success".equals(result.getError_code())) {
            if (refreshing) {
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
            } else {
                if (commentList.size() > 0) {
                    Object o = commentList.get(commentList.size() - 1);
                    if (o instanceof EntityLoadMore) {
                        commentList.remove(commentList.size() - 1);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
            commentList.addAll(result.getList());
            commentList.add(new EntityLoadMore());
            commentAdapter.notifyDataSetChanged();
            pageNo++;
        }

        // Cleared even when the result is null or not a success, so the next idle scroll can try
        // the same page again.
        loading = false;
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Starts true so the first comment batch, which arrives with the home payload, replaces any
     * rows left in commentList.
     */
    private boolean             refreshing   = true;
    /**
     * Set by loadData and loadMoreContents; onHomeData and onCommentList clear it.
     */
    private boolean             loading      = false;
    private OgBookAdapter       ogBookAdapter;
    /**
     * Each list is passed to its adapter in initViews and is changed in place before the matching
     * notify call. They are typed Object because commentList mixes CommentEntity rows, the
     * EntityLoadMore marker and inserted ad objects.
     */
    private ArrayList<Object>   ogBookList   = new ArrayList<>();
    private HotUpdateBookAdapter hotUpdateAdapter;
    private CategoryBookAdapter categoryAdapter;
    private ForYouBookAdapter   forYouAdapter;

    private ArrayList<Object>   hotUpdateList   = new ArrayList<>();
    private ArrayList<Object>   categoryList    = new ArrayList<>();
    private ArrayList<Object>   forYouList      = new ArrayList<>();
    private ArrayList<Object>   commentList     = new ArrayList<>();

    /**
     * Number of the next comment page to request. loadData resets it to 1 and onHomeData
     * increments it, so the comments in the home payload count as page 1.
     */
    private int                 pageNo = 1;

    /**
     * Full reload of every section. Setting loading blocks scroll paging until onHomeData answers,
     * and refreshing makes that answer replace the comment list. The arguments 8, 20 and the
     * stored "gaid" value go to the presenter as they are.
     */
    private void loadData() {
        loading    = true;
        refreshing = true;
        pageNo     = 1;
        presenter.loadMultiArticles(8, 20, SharedPrefs.getInstance().getString2("gaid"));
    }

    /**
     * Needs a stored login token; without one the login screen opens instead. With a token, it
     * opens an external auto-login link that carries the stored user id and token, plus a redirect
     * to a create page on a language-specific subdomain.
     */
    private void openCreateManga() {
        String login_code = SharedPrefs.getInstance().getString2("key_token");
        if (TextUtils.isEmpty(login_code)) {
            Intent loginIntent = new Intent(getActivity(), ActivityLogin.class);
            startActivity(loginIntent);
        } else {
            try {
                // Parts are appended in a fixed order: base and uid, then code, then the redirect
                // host and path.
                StringBuilder urlParam = new StringBuilder("https://www.manga-portal.example/login/auto.html?uid=");
                urlParam.append(SharedPrefs.getInstance().getString2("key_user_id"));
                urlParam.append("&code=");
                urlParam.append(SharedPrefs.getInstance().getString2("key_token"));
                urlParam.append("&redirect=https://");
                // Pick the site subdomain matching the app language
                switch (DisplayUtils.getLanguage()) {
                    // Example: language "pt" maps to "br", "de" to "de", and any language not
                    // listed, such as "fr", falls back to "www".
                    case "pt":
                        urlParam.append("br");
                        break;
                    case "de":
                        urlParam.append("de");
                        break;
                    case "ru":
                        urlParam.append("ru");
                        break;
                    case "es":
                        urlParam.append("es");
                        break;
                    case "it":
                        urlParam.append("it");
                        break;
                    default:
                        urlParam.append("www");
                }
                urlParam.append(".manga-portal.example/create_manga/");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlParam.toString()));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows only banners whose test field is "0". localImages and shownBanners are filled in the
     * same order, so a page index in the banner matches the same index in shownBanners for the
     * click listener. Returns early when the fragment is detached, because the screen size comes
     * from the activity.
     */
    private void setupBanner(ArrayList<EntityTopBanner> entityTopBanners) {
        if (getActivity() == null)
            return;

        ArrayList<String> localImages = new ArrayList<>();
        ArrayList<EntityTopBanner> shownBanners = new ArrayList<>();
        for (int i = 0; i < entityTopBanners.size(); i++) {
            if ("0".equals(entityTopBanners.get(i).getTest())) {
                localImages.add(entityTopBanners.get(i).getCover());
                shownBanners.add(entityTopBanners.get(i));
            }
        }

        int height;
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The height is 58% of the screen width, rounded up; a 1080 px wide screen gives
        // ceil(626.4) = 627 px.
        height = (int) Math.ceil(size.x * 0.58);

        bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        // Auto-scrolling every 5000 ms with page dots happens only when there are at least two
        // images; with zero or one image, any auto-scrolling still running from an earlier payload
        // is stopped.
        if (localImages.size() > 1) {
            bannerView.setPageIndicator(new int[]{R.drawable.banner_indicator, R.drawable.banner_indicator_focus});
            bannerView.startTurning(5000);
        } else if (bannerView.isTurning()) {
            bannerView.stopTurning();
        }

        bannerView.setOnItemClickListener(new BannerItemClickListener(this, shownBanners));
        bannerView.setPages(new BannerHolderCreator(this), localImages).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Installs the toolbar as the support action bar so the items added in onCreateOptionsMenu
     * appear on it. The cast requires the host to be an AppCompatActivity.
     */
    private void setupToolbar(View root) {
        final Toolbar customToolbar = root.findViewById(R.id.custom_toolbar);
        customToolbar.setTitle(R.string.home_title);
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(customToolbar);
        }
    }

    /**
     * Looks up the views, wires the section buttons to onClick, creates the presenter and gives
     * each RecyclerView its layout manager and adapter. onViewCreated calls it before loadData,
     * which needs both the presenter and the adapters.
     */
    private void initViews(View root) {
        bannerView = root.findViewById(R.id.banner);
        nativeAdContainer  = root.findViewById(R.id.native_ad_container);

        RecyclerView ogBookRecyclerView = root.findViewById(R.id.og_book_recycler_view);
        RecyclerView hotUpdateRecyclerView = root.findViewById(R.id.hot_update_recycler_view);

        RecyclerView categoryRecyclerView = root.findViewById(R.id.category_recycler_view);
        RecyclerView forYouRecyclerView = root.findViewById(R.id.for_you_recycler_view);
        commentRecyclerView = root.findViewById(R.id.comment_recycler_view);

        ImageView ogMore = root.findViewById(R.id.more_og_book);
        TextView uploadBtn = root.findViewById(R.id.upload_og);
        uploadBtn.setOnClickListener(this);
        TextView cateSetting = root.findViewById(R.id.category_set);

        ImageView cateMore = root.findViewById(R.id.more_category);
        ImageView forYouMore = root.findViewById(R.id.more_for_you_book);
        ImageView commentMore = root.findViewById(R.id.more_comment);

        headerLayout = root.findViewById(R.id.ll_header_layout);
        ogRoot = root.findViewById(R.id.og_root);

        ogMore.setOnClickListener(this);
        cateSetting.setOnClickListener(this);
        cateMore.setOnClickListener(this);
        forYouMore.setOnClickListener(this);
        commentMore.setOnClickListener(this);

        // The presenter hands itself back through setPresenter
        new HomePresenterImpl(this);

        // Original books scroll horizontally in a single row.
        ogBookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ogBookAdapter = new OgBookAdapter(ogBookList, this);
        ogBookRecyclerView.setAdapter(ogBookAdapter);

        // Hot updates use a scaling carousel that enlarges the centred item by 1.5 and wraps
        // around endlessly; 50 is passed to the builder as it is.
        ViewPagerLayoutManager viewPagerLayoutManager = new ScaleLayoutManager(new ScaleLayoutManager.Builder(getActivity(), 50).setCenterScale(1.5f));
        viewPagerLayoutManager.setInfinite(true);
        viewPagerLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The guard skips positions outside hotUpdateList, and only BookInfo entries
                // change the caption.
                if (position < hotUpdateList.size()) {
                    Object   object = hotUpdateList.get(position);
                    if (object instanceof BookInfo) {
                        BookInfo info   = (BookInfo) object;
                        hotUpdateName.setText(String.format("%1$s(%2$s)", info.getName(), info.getLast_chapter_title()));
                        hotUpdateIntro.setText(info.getIntro());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        hotUpdateRecyclerView.setLayoutManager(viewPagerLayoutManager);
        hotUpdateAdapter = new HotUpdateBookAdapter(hotUpdateList, this);
        hotUpdateRecyclerView.setAdapter(hotUpdateAdapter);
        // Snapping makes the carousel settle with one item centred, which is the page whose text
        // the listener shows.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(hotUpdateRecyclerView);

        // These lookups come after the listener is attached; that is fine because the listener
        // reads the fields only when a page is selected, after initViews has returned.
        hotUpdateName = root.findViewById(R.id.hot_update_book_name);
        hotUpdateIntro = root.findViewById(R.id.hot_update_book_intro);

        // The number of grid columns comes from an integer resource, so it can vary by
        // configuration.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.category_column_num)));
        categoryAdapter = new CategoryBookAdapter(getActivity(), categoryList, this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        forYouRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        forYouAdapter = new ForYouBookAdapter(forYouList, this);
        forYouRecyclerView.setAdapter(forYouAdapter);

        commentAdapter = new CommentAdapter(commentList, this);
        commentLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commentRecyclerView.setLayoutManager(commentLayoutManager);
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = commentLayoutManager.findLastVisibleItemPosition();
                    // Prefetches when the last visible row is within five of the end. Example: 21
                    // items (20 comments plus the marker) trigger a load once position 16 or later
                    // is visible.
                    if (lastVisibleItemPosition >= commentLayoutManager.getItemCount() - 5) {
                        loadMoreContents();
                    }
                }
            }
        });
        commentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * Returns a fresh holder each time, so each banner page has its own ImageView.
     */
    BannerHolder createBannerHolder() {
        return new BannerHolder();
    }

    /**
     * Each banner page is an ImageView that fills the page; createView must run before UpdateUI,
     * because UpdateUI loads into the imageView that createView stores.
     */
    public class BannerHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // data is the cover URL taken from localImages in setupBanner.
            Glide.with(imageView).load(data).into(imageView);
        }
    }

    @Override
    public void accept(HomePresenter presenter) {
        // Called back by the presenter created in initViews; from then on the fragment's requests
        // go through it.
        this.presenter = presenter;
    }

    /**
     * Both retry paths run a full loadData, so every section is reloaded, not only the one that
     * failed.
     */
    void onErrorRetry(View root) {
        loadData();
    }

    void onSnackbarRetry(View root) {
        loadData();
    }

    /**
     * Routes a banner tap by its type code. position indexes into the list passed in, which has to
     * be in the same order as the displayed images. Codes other than the five constants do
     * nothing.
     */
    void onBannerItemClick(ArrayList bannerInfoList, int position) {
        EntityTopBanner banner = (EntityTopBanner) bannerInfoList.get(position);
        String          type   = banner.getType();

        switch (type) {
            case BANNER_TYPE_URL:
                try {
                    // Type "0" hands the URL to any app that can view it; launch errors are
                    // reported to Crashlytics.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl())));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case BANNER_TYPE_WEB_VIEW:
                try {
                    // Type "6" opens the in-app web view with the URL as the "url" extra; an empty
                    // URL does nothing.
                    if (TextUtils.isEmpty(banner.getUrl())) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("url", banner.getUrl());
                    Intent intent = new Intent(getContext(), ActivityInAppWebView.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case BANNER_TYPE_BOOK_INFO:
                Intent bookInfoIntent = new Intent(getActivity(), BookInfoActivity.class);
                bookInfoIntent.putExtra("book_id", banner.getGo_id());
                startActivity(bookInfoIntent);
                break;
            case BANNER_TYPE_PERSON_INFO:
                Intent userInfoIntent = new Intent(getActivity(), PersonPageActivity.class);
                userInfoIntent.putExtra("user_id", banner.getGo_id());
                // The "?t=" suffix adds the picture time to the head-image URL, so a changed
                // picture gets a different URL.
                userInfoIntent.putExtra("head_image", banner.getUser().getHead_pic() + "?t=" + banner.getUser().getPic_time());
                userInfoIntent.putExtra("user_name", banner.getUser().getUser_name());
                userInfoIntent.putExtra("is_vip", banner.getUser().getIs_vip());
                startActivity(userInfoIntent);
                break;
            case BANNER_TYPE_COIN:
                if (TextUtils.isEmpty(banner.getUrl())) {
                    return;
                }

                // Type "5" fills the <uid>, <token> and <lang> placeholders from stored values
                // before opening the link.
                String url = banner.getUrl()
                        .replaceAll("<uid>", SharedPrefs.getInstance().getString2("key_user_id"))
                        .replaceAll("<token>", SharedPrefs.getInstance().getString2("key_token"))
                        .replaceAll("<lang>", DisplayUtils.getLanguage());

                Uri uri = Uri.parse(url);
                // A redirect to the vip page opens it inside the app
                if (url.contains("redirect=") && "vip".equals(Uri.parse(url.substring(url.indexOf
                        ("redirect=") + 9)).getLastPathSegment())) {
                    AdManager.Companion.openVipPage(getActivity());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the combined home payload. loading is cleared first so paging works again whatever
     * the outcome. Both a null result and a result that is not a success show an indefinite retry
     * snackbar, each with its own click handler. On success, every section is replaced, and the
     * comment list is merged the same way onCommentList merges it.
     */
    void onHomeData(EntityResponseHomeData result) {
        loading    = false;
        if (result == null) {
            Snackbar snackbar = Snackbar.make(headerLayout, R.string.no_network_place_holder_msg_2, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.no_network_place_holder_button, new ActionClickHandler(this));
            snackbar.show();
        } else if ("success".equals(result.getError_code())) {
            if (result.getActivity() != null && result.getActivity().size() > 0) {
                setupBanner(result.getActivity());
            } else {
                // With no banner data, the banner is hidden; this method never makes it visible
                // again.
                bannerView.setVisibility(View.GONE);
            }

            if (result.getOg_book() != null && result.getOg_book().size() > 0) {
                ogBookList.clear();
                ogBookAdapter.notifyDataSetChanged();
                ogBookList.addAll(result.getOg_book());
                ogBookAdapter.notifyDataSetChanged();
            } else {
                ogRoot.setVisibility(View.GONE);
            }

            hotUpdateList.clear();
            hotUpdateAdapter.notifyDataSetChanged();
            hotUpdateList.addAll(result.getHot_update());
            hotUpdateAdapter.notifyDataSetChanged();
            if (hotUpdateList.size() > 0) {
                // The caption is set here for item 0 because the carousel listener reports only
                // page changes, not the first page. The cast assumes the first hot-update entry is
                // a BookInfo.
                BookInfo         info      = (BookInfo) hotUpdateList.get(0);
                hotUpdateName.setText(String.format("%1$s(%2$s)", info.getName(), info.getLast_chapter_title()));
                hotUpdateIntro.setText(info.getIntro());
            }
            categoryList.clear();
            categoryAdapter.notifyDataSetChanged();
            categoryList.addAll(result.getCate_love());
            categoryAdapter.notifyDataSetChanged();

            forYouList.clear();
            forYouAdapter.notifyDataSetChanged();
            forYouList.addAll(result.getYou_like());
            forYouAdapter.notifyDataSetChanged();

            // On a reload this clears the old comments; otherwise it only removes the trailing
            // marker before the new rows are added.
            if (refreshing) {
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
            } else {
                if (commentList.size() > 0) {
                    Object o = commentList.get(commentList.size() - 1);
                    if (o instanceof EntityLoadMore) {
                        commentList.remove(commentList.size() - 1);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
            commentList.addAll(result.getCmt());
            commentList.add(new EntityLoadMore());
            commentAdapter.notifyDataSetChanged();
            pageNo++;
            // Ads are requested only after the comments are in place, because onAdLoaded inserts
            // at position 1 only when that index is below the list size. Example: with no comments
            // the list holds just the marker (size 1), so the ad for position 1 is dropped.
            NativeAdManager.INSTANCE.loadAd(this, -1);
            NativeAdManager.INSTANCE.loadAd(this, 1);
        } else {
            Snackbar snackbar = Snackbar.make(headerLayout, R.string.no_network_place_holder_msg_2, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.no_network_place_holder_button, new ViewClickHandler(this));
            snackbar.show();
        }
    }

    /**
     * Replaces the category books only when the new list has entries; a null or empty result
     * leaves the current books.
     */
    void onCategoryList(BookListEntity result) {
        if (result != null) {
            if (result.getList() != null && result.getList().size() > 0) {
                categoryList.clear();
                categoryAdapter.notifyDataSetChanged();
                categoryList.addAll(result.getList());
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * tag and bError are not used. A result that arrives after the fragment has detached is
     * discarded, and otherwise it is posted to the UI thread, where views may be touched.
     */
    @Override
    public void showHomeData(EntityResponseHomeData result, String tag, boolean bError) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new HomeDataTask(this, result));
    }

    @Override
    public void showBookList(BookListEntity result, String tag, boolean bError) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new BookListTask(this, result));
    }

    @Override
    public void showHotComments(CommentListEntity result, String tag, boolean bError) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new CommentListTask(this, result));
    }

    /**
     * Type codes compared with EntityTopBanner.getType() in onBannerItemClick.
     */
    private static final String BANNER_TYPE_URL            = "0";
    private static final String BANNER_TYPE_BOOK_INFO      = "2";
    private static final String BANNER_TYPE_PERSON_INFO    = "3";
    private static final String BANNER_TYPE_COIN           = "5";
    private static final String BANNER_TYPE_WEB_VIEW       = "6";

    @Override
    public void onBookClick(String bookID) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        intent.putExtra("book_id", bookID);
        startActivity(intent);
    }

    /**
     * Original, category, hot-update and recommended book taps all open the same details screen
     * with only "book_id".
     */
    @Override
    public void onOgBookClick(String bookId) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }

    @Override
    public void onReloadClick() {

    }
    /**
     * Like results are not applied; onLikeClick has already changed the count and the liked flag
     * before the request.
     */
    @Override
    public void showLikeResult(BaseHttpResponseEntity baseHttpResponseEntity, String tag, boolean bError) {

    }
    @Override
    public void showUnlikeResult(BaseHttpResponseEntity baseHttpResponseEntity, String tag, boolean bError) {

    }
    /**
     * picUrl is passed as it is, while onUserClick builds the head-image URL itself with the "?t="
     * time suffix.
     */
    @Override
    public void onSpanClick(String userId, String userName, String picUrl, int isVip) {
        Intent userDetailIntent = new Intent(getActivity(), PersonPageActivity.class);
        userDetailIntent.putExtra("user_id", userId);
        userDetailIntent.putExtra("head_image", picUrl);
        userDetailIntent.putExtra("user_name", userName);
        userDetailIntent.putExtra("is_vip", isVip);
        startActivity(userDetailIntent);
    }
    @Override
    public void onUserClick(UserInfo userInfo) {
        Intent intent = new Intent(getActivity(), PersonPageActivity.class);
        intent.putExtra("user_id", userInfo.getUser_id());
        intent.putExtra("head_image", userInfo.getHead_pic() + "?t=" + userInfo.getPic_time());
        intent.putExtra("user_name", userInfo.getUser_name());
        intent.putExtra("is_vip", userInfo.getIs_vip());
        startActivity(intent);
    }
    @Override
    public void onFileClick(FileInfo image) {
        // Wraps the single file in a one-item list with index 0, so the image viewer opens on that
        // file.
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        ArrayList<FileInfo> fileInfoArrayList = new ArrayList<>();
        fileInfoArrayList.add(image);
        ImageClickEntity imageClickEntity = new ImageClickEntity();
        imageClickEntity.setIndex(0);
        imageClickEntity.setFileInfoArrayList(fileInfoArrayList);
        intent.putExtra("imageInfo", imageClickEntity);
        startActivity(intent);
    }
    @Override
    public void onCategoryBookClick(String bookId) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }
    /**
     * Updates the row at once, before the server answers. position must point to a CommentEntity,
     * not the marker or an ad, and like_num must parse as an integer. Example: "12" with liked
     * false becomes "13" with liked true, and likeComment is sent; tapping again returns it to
     * "12" and sends unlikeComment.
     */
    @Override
    public void onLikeClick(int position) {
        String loginToken = SharedPrefs.getInstance().getString2("key_token");

        if (TextUtils.isEmpty(loginToken)) {
            Intent loginIntent = new Intent(getActivity(), ActivityLogin.class);
            startActivity(loginIntent);
        } else {
            CommentEntity entity   = (CommentEntity) commentList.get(position);
            int           likeNums = Integer.valueOf(entity.getLike_num());

            if (entity.is_liked()) {
                entity.setIs_liked(false);
                likeNums--;
                entity.setLike_num(String.valueOf(likeNums));
                presenter.unlikeComment(entity.getBook_id(), entity.getCmt_id());
            } else {
                entity.setIs_liked(true);
                likeNums++;
                entity.setLike_num(String.valueOf(likeNums));
                presenter.likeComment(entity.getBook_id(), entity.getCmt_id());
            }

            // Only the changed row is redrawn, so the scroll position is kept.
            commentAdapter.notifyItemChanged(position);
        }
    }
    @Override
    public void onFeedbackClick(CommentEntity commentEntity) {
        String loginToken = SharedPrefs.getInstance().getString2("key_token");

        if (TextUtils.isEmpty(loginToken)) {
            Intent loginIntent = new Intent(getContext(), ActivityLogin.class);
            startActivity(loginIntent);
        } else {
            Intent feedbackIntent = new Intent(getContext(), FeedbackActivity.class);
            // The style value 21 goes to the feedback screen as it is, together with the comment's
            // book and comment ids.
            feedbackIntent.putExtra("style", 21);
            feedbackIntent.putExtra("book_id", commentEntity.getBook_id());
            feedbackIntent.putExtra("cmt_id", commentEntity.getCmt_id());
            startActivity(feedbackIntent);
        }
    }
    @Override
    public void openBookFromComment(String bookId) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        // The extra "from" = "comment" is the only difference from the other book-details
        // launches.
        intent.putExtra("from", "comment");
        startActivity(intent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Section "more" buttons open their full-list screens. Upload and category settings first
     * check for a stored login token and open the login screen when it is empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_og:
                openCreateManga();
                break;
            case R.id.more_og_book:
                Intent intent = new Intent(getActivity(), OgBookListActivity.class);
                startActivity(intent);
                break;
            case R.id.more_category:
                Intent intent1 = new Intent(getActivity(), CategoryLoveBookListActivity.class);
                startActivity(intent1);
                break;
            case R.id.more_for_you_book:
                Intent intent2 = new Intent(getActivity(), ForYouBookListActivity.class);
                startActivity(intent2);
                break;
            case R.id.more_comment:
                Intent intent3 = new Intent(getActivity(), HotCommentListActivity.class);
                startActivity(intent3);
                break;
            case R.id.category_set:
                String login_code = SharedPrefs.getInstance().getString2("key_token");
                if (TextUtils.isEmpty(login_code)) {
                    Intent loginIntent = new Intent(getActivity(), ActivityLogin.class);
                    startActivity(loginIntent);
                } else {
                    Intent intent4 = new Intent(getActivity(), CategorySetActivity.class);
                    startActivity(intent4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from throwing if onCreate runs while
        // the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The gold menu depends on the stored menu settings
        if (SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_GOLD_MENU_MODE) == 0
                || 1 == SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_GOLD_MENU_MODE)
                && 1 == SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_GOLD_MENU_SWITCH)) {
            // Because && binds tighter than ||, the menu is added when the mode is 0, or when the
            // mode is 1 and the switch is 1. Example: mode 1 with switch 0, or mode 2, adds no
            // menu.
            inflater.inflate(R.menu.menu_tab_0, menu);
        }
    }

    /**
     * Views are only inflated here; wiring and loading happen in onViewCreated, once the view
     * exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onDestroy() {
        // presenter is null if the view was never created, because initViews is what creates it.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusRefreshHomeCategory event) {
        presenter.loadCategoryLoveBooks("hot", 1, 20);
    }

    /** A native ad: position -1 goes in the header's slot, another one among the hot comments. */
    @Override
    public void onAdLoaded(Object ad, int position) {
        // A negative position replaces whatever ad the header container held. For the comment
        // list, a position equal to or past the size is ignored rather than appended.
        if (position < 0) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(((EntityNativeAd) ad).getNativeAdView());
            nativeAdContainer.setVisibility(View.VISIBLE);
        } else if (position < commentList.size()) {
            // The insert shifts later rows down. Example: [c0, c1, marker] with position 1 becomes
            // [c0, ad, c1, marker].
            commentList.add(position, ad);
            commentAdapter.notifyItemInserted(position);
        }
    }

    @Override
    public void onAdLoadFailed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusRefreshAD event) {
        nativeAdContainer.removeAllViews();
        nativeAdContainer.setVisibility(View.GONE);
        commentRecyclerView.setAdapter(commentAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The gold item opens the gold/VIP screen; the super call still runs for every item.
        if (item.getItemId() == R.id.menu_get_gold) {
            startActivity(new Intent(getContext(), ActivityGoldVip.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the toolbar is set up first, initViews creates the presenter and
        // adapters, and only then does loadData send the first request.
        setupToolbar(view);
        initViews(view);
        loadData();
    }

    /**
     * Hot-update carousel taps open the book details screen the same way as the other book rows.
     */
    @Override
    public void onHotUpdateBookClick(String bookId) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }
}
