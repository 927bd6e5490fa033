/*
 * Shows the user's followed books as a list built from the local Realm store and keeps it in step
 * with the server through a presenter. Presenter callbacks are moved to the UI thread with
 * runOnUiThread. Their handlers write the change into Realm and then call reloadBookshelf, which
 * refills dataList and linkedMap in place for the adapter and the letter side bar. EventBus events
 * from other screens drive taps, long presses, search and refreshes. Views are wired in
 * onViewCreated, and every server request needs the presenter handed in through accept.
 */
package app.bookshelf.follow;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.base.ColorDividerDecoration;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfResponseEntity;
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelf;
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelfFromDB;
import com.beltebex.nine.entity.bookshelf.EventBusSearchFollowing;
import com.beltebex.nine.entity.bookshelf.EventBusShelfBookClick;
import com.beltebex.nine.entity.bookshelf.EventBusShelfBookLongClick;
import com.beltebex.nine.entity.bookshelf.SurpriseEntity;
import com.beltebex.nine.entity.common.EventBusNoNetwork;
import com.beltebex.nine.entity.login.EventBusRefreshAD;
import com.beltebex.nine.entity.setting.EventBusClearBookshelf;
import com.beltebex.nine.utils.ArithUtils;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.lottery.ActivityLottery;
import com.beltebex.nine.view.bookshelf.batch.BatchManagementActivity;
import com.modyolo.nine.R;

import app.config.ConfigKeys;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's callback target, the pull-to-refresh listener and the click listener for
 * the batch bar and gift views, so each of those routes back into this one object.
 */
public class FollowingFragment extends BaseFragment implements BookshelfCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private LinearLayout batchRoot;
	private RelativeLayout quickSearchRoot;
	private LinearLayout quickBox;
	private RelativeLayout giftRoot;
	private ImageView giftSmall;

	/**
	 * The adapter is built with this exact list, so it must only be changed in place with clear
	 * and addAll; assigning a new list would leave the adapter showing the old one. Entries are
	 * checked with instanceof before casting, so code reading it must not assume every element is
	 * a BookshelfEntity.
	 */
	private ArrayList<Object> dataList = new ArrayList<>();
	private BookshelfPresenter presenter;

	private ProgressDialog progressDialog;
	private BookshelfAdapter adapter;
	/**
	 * Built once and reused for every long press, so the title, items and dismiss listener are set
	 * again each time before a dialog is created.
	 */
	private AlertDialog.Builder alertDialogBuild;

	/**
	 * The only place presenter is assigned; loadBookshelf, unfollow, setTop, cancelTop and
	 * loadSurprise all go through this reference.
	 */
	@Override
	public void accept(BookshelfPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onBookshelfLoaded(BookshelfResponseEntity bookshelfResponseEntity, String msg, boolean isError) {
		// A callback that arrives after the fragment has left its activity is dropped, because
		// there is no UI thread to post to.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> onBookshelfResult(isError, msg, bookshelfResponseEntity));
	}

	/**
	 * Stops the refresh spinner whatever the outcome, then shows msg on a transport error or the
	 * server's error_msg on a non-success code. Only a success with a non-empty list replaces the
	 * stored shelf and rebuilds the view; a success with an empty list leaves the local store and
	 * the view as they are.
	 */
	private void onBookshelfResult(boolean isError, String msg, BookshelfResponseEntity bookshelfResponseEntity) {
		refreshLayout.setRefreshing(false);

		if (isError) {
			ToastUtils.getInstance().showShortMessage(msg);
		} else if (bookshelfResponseEntity != null) {
			if ("success".equals(bookshelfResponseEntity.getError_code())) {
				if (bookshelfResponseEntity.getList() != null && bookshelfResponseEntity.getList().size() > 0) {
					// 去掉阅读量中的逗号
					for (BookshelfEntity book : bookshelfResponseEntity.getList()) {
						// sortByViews later parses this field with Integer.valueOf, which would
						// throw NumberFormatException on a value such as "1,234"; stored as "1234"
						// it parses.
						book.getInfo().setAll_views(book.getInfo().getAll_views().replace(",", ""));
					}
					RealmRepository.getInstance().replaceBookshelf(bookshelfResponseEntity.getList());
					reloadBookshelf();
				}
			} else {
				ToastUtils.getInstance().showShortMessage(bookshelfResponseEntity.getError_msg());
			}
		} else {
			ToastUtils.getInstance().showShortMessage(msg);
		}
	}

	@Override
	public void onSetTopResponse(BaseHttpResponseEntity baseHttpResponseEntity, String msg, boolean isError) {
		if (getActivity() == null) {
			return;
		}
		// Same UI-thread hop as the other callbacks, but the result is wrapped in a
		// ResponseRunnable holding this fragment.
		getActivity().runOnUiThread(new ResponseRunnable(this, isError, msg, baseHttpResponseEntity));
	}

	/**
	 * Book ids chosen for removal. Select-all and checkbox taps add to it, a single delete
	 * replaces it, onDeleteDialogClick joins it for the request, and onBatchDeleteResult deletes
	 * these ids locally and clears the list only on success.
	 */
	private ArrayList<String> selectedBookIds = new ArrayList<>();
	/**
	 * While true, a tap on a book toggles its checkbox instead of opening it, and long presses are
	 * ignored.
	 */
	private boolean isShowCheckbox = false;
	private ProgressDialog waitingDialog;
	/**
	 * The book whose pin state is being changed; toggleTop sets it before the request, and the
	 * set/cancel result handlers write the new set_top value onto it.
	 */
	private BookshelfEntity currentShelfEntity;
	private LinearLayoutManager layoutManager;
	private ArrayList<BookshelfEntity> shelfEntityList = new ArrayList<>();
	private RealmResults<BookshelfEntity> queryResults;
	/**
	 * Maps a dataList position to a section label ("★" for pinned, a letter, or "0-9"). Labels are
	 * not list entries: the key is the position of the first book of that section. The adapter and
	 * the side bar both read it.
	 */
	private SparseArray<String> linkedMap = new SparseArray(0);

	/**
	 * Section start positions from linkedMap in ascending order; entry i is the target of the i-th
	 * label in quickBox.
	 */
	private int[] letters;
	/**
	 * When the target row lies below the visible range, scrollToLetter sets isDrag, and the scroll
	 * listener then aligns targetPosition to the top once the scroll has happened.
	 */
	private int targetPosition;
	private boolean isDrag = false;
	private QuickSearchHandler handler;
	/**
	 * Measured once from quickSearchRoot and then reused; quickSearchBarHeight is the height of
	 * one label row derived from it.
	 */
	private int quickSearchRootHeight = 0;
	private int quickSearchBarHeight = 0;

	public FollowingFragment() {}

    public static FollowingFragment newInstance() {
        return new FollowingFragment();
    }

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			                 ViewGroup container,
			                 Bundle savedInstanceState) {
		// Only inflates the layout; all wiring happens in initViews, called from onViewCreated
		// once the view exists.
		return inflater.inflate(R.layout.fragment_bookshelf, container, false);
	}

	/**
	 * Order matters here. handler and quickSearchRoot must exist before reloadBookshelf, which may
	 * post to handler and change the bar's visibility. reloadBookshelf runs before the adapter is
	 * created, so its adapter null checks skip notifying, and the adapter starts with the filled
	 * list.
	 */
	private void initViews(View parentView) {

		refreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
		recyclerView = parentView.findViewById(R.id.bookshelf_list);
		batchRoot = parentView.findViewById(R.id.batch_root);
		Button selectAll = parentView.findViewById(R.id.select_all);
		Button cancel = parentView.findViewById(R.id.cancel);
		Button delete = parentView.findViewById(R.id.delete);
		quickSearchRoot = parentView.findViewById(R.id.quick_search_root);
		quickBox = parentView.findViewById(R.id.quick_box);
		giftRoot = parentView.findViewById(R.id.gift_root);
		giftSmall = parentView.findViewById(R.id.gift_small);
		ImageView giftClick = parentView.findViewById(R.id.gift_click);

		selectAll.setOnClickListener(this);
		cancel.setOnClickListener(this);
		delete.setOnClickListener(this);
		giftSmall.setOnClickListener(this);
		giftRoot.setOnClickListener(this);
		giftClick.setOnClickListener(this);

		// The created object is not stored in this method; the presenter field holds only what
		// reaches accept.
		new FollowPresenter(this);
		refreshLayout.setOnRefreshListener(this);
		handler = new QuickSearchHandler(this);

		reloadBookshelf();
		adapter = new BookshelfAdapter(dataList, linkedMap);

		layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new ColorDividerDecoration(requireContext(),
				this.getResources(), R.color.color_bg_root_normal, R.dimen.split_line_size, RecyclerView.VERTICAL));

		// Second step of scrollToLetter. Example: rows 10 to 17 are visible and the target is 40.
		// scrollToPosition(40) brings row 40 in at the bottom. On the next scroll event childIndex
		// is 40 minus the new first visible position, and scrolling by that child's top moves it
		// to the top. isDrag is cleared first, so this runs once per jump.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (isDrag) {
					isDrag = false;
					int childIndex = targetPosition - layoutManager.findFirstVisibleItemPosition();
					if (0 <= childIndex && childIndex < recyclerView.getChildCount()) {
						int top = recyclerView.getChildAt(childIndex).getTop();
						recyclerView.scrollBy(0, top);
					}
				}
			}
		});

		recyclerView.setAdapter(adapter);
		batchRoot.setVisibility(View.GONE);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		// A server fetch is made only when a login token is stored; without it the list stays as
		// reloadBookshelf left it, which is also empty.
		if (!TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
			fetchBookshelfFromServer();
		}
	}

	/**
	 * Shows the spinner until a result handler clears it. A non-empty local list sends the time
	 * from getLatestCheckTime; an empty one sends "0".
	 */
	private void fetchBookshelfFromServer() {
		refreshLayout.setRefreshing(true);
		if (dataList.size() > 0) {
			presenter.loadBookshelf(RealmRepository.getInstance()
					.getLatestCheckTime());
		} else {
			presenter.loadBookshelf("0");
		}
	}

	/**
	 * Runs on the UI thread after cancelTop. On success the stored book's set_top becomes "0" and
	 * the list is rebuilt, so it leaves the pinned section.
	 */
	private void onCancelTopResult(boolean isError, String msg, BaseHttpResponseEntity baseHttpResponseEntity) {

		refreshLayout.setRefreshing(false);

		if (isError) {
			ToastUtils.getInstance().showShortMessage(msg);
		} else if (baseHttpResponseEntity != null) {
			if ("success".equals(baseHttpResponseEntity.getError_code())) {

				// 直接更新数据库
				Realm realm = Realm.getDefaultInstance();
				// The setter runs between beginTransaction and commitTransaction because Realm
				// only allows changes to stored objects inside a write transaction.
				realm.beginTransaction();
				currentShelfEntity.setSet_top("0");
				realm.commitTransaction();
				if (!realm.isClosed()) {
					realm.close();
				}

				reloadBookshelf();
			} else {
				ToastUtils.getInstance().showShortMessage(baseHttpResponseEntity.getError_msg());
			}
		} else {
			ToastUtils.getInstance().showShortMessage(msg);
		}
	}

	/**
	 * Rebuilds dataList from Realm according to the saved sort. A value of 1, 0 (unset) or any
	 * value other than 2 or 3 gives the pinned-then-letter sections of loadLocalBookshelf. 2 gives
	 * queryBookshelfSorted(1). 3 gives pinned and then unpinned books, each ordered by views from
	 * most to fewest.
	 */
	private void reloadBookshelf() {
		// 检查是否登录
		if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
			return;
		}

		// The adapter is told about the empty list first and about the refilled list below, so it
		// never holds positions from the previous contents.
		dataList.clear();

		if (adapter != null) {
			adapter.setSelectMode(false);
			adapter.notifyDataSetChanged();
		}

		switch (SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort")) {

			case 1:

				loadLocalBookshelf();
				break;
			case 2:

				dataList.addAll(RealmRepository.getInstance().queryBookshelfSorted(1));
				break;
			case 3:

				// shelfEntityList is scratch space here: pinned books are sorted and copied out,
				// then it is reused for the unpinned ones, so pinned books always come first.
				shelfEntityList.clear();
				shelfEntityList.addAll(RealmRepository.getInstance().queryPinned(1));
				dataList.addAll(sortByViews(shelfEntityList));
				shelfEntityList.clear();
				shelfEntityList.addAll(RealmRepository.getInstance().queryUnpinned(1));
				dataList.addAll(sortByViews(shelfEntityList));

				break;
			default:

				loadLocalBookshelf();
		}

		if (adapter != null) {
			adapter.setSelectMode(false);
			adapter.notifyDataSetChanged();
		}

		// Only the letter sort has sections, so only then is the side bar shown. It is drawn 500
		// ms later because renderQuickSearch does nothing while quickSearchRoot has a height of 0.
		if (1 == SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort")
				|| SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort") == 0) {
			quickSearchRoot.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(0, 500);
		} else {
			quickSearchRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * Brings a section start to the top in one of three ways. A target at or above the first
	 * visible row is scrolled to directly. A target inside the visible range is moved by its
	 * child's top; for example, with rows 5 to 12 visible and target 8, child 3's top is the
	 * distance. A target below the range is scrolled into view and then aligned by the scroll
	 * listener.
	 */
	private void scrollToLetter(int position) {
		targetPosition = position;
		isDrag = false;
		int firstVisible = layoutManager.findFirstVisibleItemPosition();
		int lastVisible = layoutManager.findLastVisibleItemPosition();
		if (targetPosition <= firstVisible) {
			recyclerView.scrollToPosition(targetPosition);
		} else if (targetPosition <= lastVisible) {
			int top = recyclerView.getChildAt(targetPosition - firstVisible).getTop();
			recyclerView.scrollBy(0, top);
		} else {
			recyclerView.scrollToPosition(targetPosition);
			isDrag = true;
		}
	}

	void onBookDialogClick(BookshelfEntity book, DialogInterface dialog, int which) {
		progressDialog.show();
		// Only this id is remembered, so that onBatchDeleteResult removes just this book from the
		// local store after the server confirms; an id left by an earlier failed delete is dropped.
		selectedBookIds.clear();
		selectedBookIds.add(book.getBook_id());
		// The server request uses the info id, while the local delete in onBatchDeleteResult is
		// keyed on book_id.
		presenter.unfollow(book.getInfo().getId());
	}

	/**
	 * Handles both single and batch deletes. On success the rows are removed from Realm, the list
	 * is rebuilt and batch mode is left. On any failure selectedBookIds is kept, so the selection
	 * survives for another try.
	 */
	private void onBatchDeleteResult(boolean isError, String msg, BaseHttpResponseEntity baseHttpResponseEntity) {
		progressDialog.dismiss();
		if (isError) {
			ToastUtils.getInstance().showShortMessage(msg);
		} else if (baseHttpResponseEntity != null) {
			if ("success".equals(baseHttpResponseEntity.getError_code())) {

				// Deleted before reloadBookshelf so the rebuilt list no longer contains these
				// books.
				RealmRepository.getInstance().deleteBookshelfByIds(selectedBookIds);

				// 重新加载书架
				reloadBookshelf();
				isShowCheckbox = false;
				batchRoot.setVisibility(View.GONE);
				adapter.setCheckboxShown(false);
				adapter.setSelectMode(false);
				adapter.notifyDataSetChanged();
				selectedBookIds.clear();
				// The quick search bar comes back only with the letter sort (0 unset, or 1), as in
				// reloadBookshelf.
				int sort = SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort");
				if (sort == 0 || sort == 1) quickSearchRoot.setVisibility(View.VISIBLE);
				giftSmall.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.getInstance().showShortMessage(baseHttpResponseEntity.getError_msg());
			}
		} else {
			ToastUtils.getInstance().showShortMessage(msg);
		}
	}

	@Override
	public void onDeleteResponse(BaseHttpResponseEntity baseHttpResponseEntity, String msg, boolean isError) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> onBatchDeleteResult(isError, msg, baseHttpResponseEntity));
	}

	@Override
	public void onCancelTopResponse(BaseHttpResponseEntity baseHttpResponseEntity, String msg, boolean isError) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> onCancelTopResult(isError, msg, baseHttpResponseEntity));
	}

	/**
	 * Writes the checked flag on every book in dataList within one transaction, so a single commit
	 * covers the whole list.
	 */
	private void setAllChecked(boolean flag) {
		// 在数据库事务中更新选中状态
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		for (Object obj: dataList) {
			if (obj instanceof BookshelfEntity) {
				((BookshelfEntity) obj).setChecked(flag);
			}
		}
		realm.commitTransaction();
		if (!realm.isClosed()) {
			realm.close();
		}
	}

	@Override
	public void onClick(View v) {
		// select_all and cancel drive batch selection, delete asks before unfollowing the
		// selection, and the three gift views open the lottery, dismiss the large gift, or request
		// a surprise book.
		switch (v.getId()) {
			case R.id.select_all:
				// 获取选择的ID
				setAllChecked(true);
				// Every book id in the current list is added to selectedBookIds so that a
				// following delete sends all of them.
				for (Object obj: dataList) {
					if (obj instanceof BookshelfEntity) {
						selectedBookIds.add(((BookshelfEntity) obj).getBook_id());
					}
				}
				adapter.setSelectMode(false);
				adapter.notifyDataSetChanged();
				break;
			case R.id.cancel:
				setAllChecked(false);
				isShowCheckbox = false;
				batchRoot.setVisibility(View.GONE);
				adapter.setCheckboxShown(false);
				adapter.setSelectMode(false);
				adapter.notifyDataSetChanged();
				// 显示快速搜索栏
				quickSearchRoot.setVisibility(View.VISIBLE);
				giftSmall.setVisibility(View.VISIBLE);
				break;
			case R.id.delete:
				// 选择提示框后再进行操作
				if (getContext() == null) {
					return;
				}
				// The positive button goes to DialogClickListener; the negative one only closes
				// the dialog.
				new AlertDialog.Builder(getContext())
						.setMessage(R.string.bookshelf_delete_confirm)
						.setPositiveButton(android.R.string.ok, new DialogClickListener(this))
						.setNegativeButton(android.R.string.cancel, CancelDialogClickListener.INSTANCE)
						.create()
						.show();
				break;
			case R.id.gift_small:
				// Without a login token the gift icon opens the login screen instead of the
				// lottery.
				if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
					// 转到登录界面
					startActivity(new Intent(getActivity(), ActivityLogin.class));
				} else {
					startActivity(new Intent(getActivity(), ActivityLottery.class));
				}
				break;
			case R.id.gift_root:
				// The large gift fades from fully opaque to transparent over 500 ms while being
				// set to GONE, and the small icon takes its place.
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(500);
				giftRoot.setAnimation(animation);
				giftRoot.setVisibility(View.GONE);
				giftSmall.setVisibility(View.VISIBLE);
				break;
			case R.id.gift_click:
				requestGift();
				break;
		}
	}

	/**
	 * The waiting dialog is created on the first request and reused afterwards. showSurprise
	 * dismisses it when the presenter answers, and restores the small gift icon hidden here.
	 */
	private void requestGift() {
		Bundle params = new Bundle();
		if (waitingDialog == null) {
			waitingDialog = new ProgressDialog(getActivity());
            waitingDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
		}
		giftRoot.setVisibility(View.GONE);
		waitingDialog.show();
		presenter.loadSurprise();
		params.putString("mode","book");
	}

	@Override
	public void onSurpriseLoaded(SurpriseEntity surpriseEntity, String msg, boolean isError) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new SurpriseRunnable(this, surpriseEntity));
	}

	/**
	 * A null entity and a non-success code both give the same error toast. On success the book
	 * detail screen opens for the returned book_id.
	 */
	void showSurprise(SurpriseEntity surpriseEntity) {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		giftSmall.setVisibility(View.VISIBLE);
		if (surpriseEntity == null) {
			ToastUtils.getInstance().showShortToast(R.string.bookshelf_gift_error);
		} else if ("success".equals(surpriseEntity.getError_code())) {
			// 打开礼物对应的书籍详情
			Intent intent = new Intent(getActivity(), BookInfoActivity.class);
			intent.putExtra("book_id", surpriseEntity.getBook_id());
			startActivity(intent);
		} else {
			ToastUtils.getInstance().showShortToast(R.string.bookshelf_gift_error);
		}
	}

	/**
	 * Swipe-to-refresh always goes to the server, through the same path as the other fetch
	 * triggers.
	 */
	@Override
	public void onRefresh() {
		fetchBookshelfFromServer();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs every time the fragment starts, but unregistering happens only in
		// onDestroy; registering an already registered subscriber would make EventBus throw, hence
		// the check.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * Removing pending handler messages stops a delayed side-bar render from running after the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (presenter != null)
			presenter.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusRefreshBookshelf event) {
		// A delete flag means Realm already reflects the change, so only a local rebuild is
		// needed; otherwise the server is asked for updates.
		if (event.isDelete()) {
			reloadBookshelf();
		} else {
			fetchBookshelfFromServer();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusRefreshBookshelfFromDB event) {
		reloadBookshelf();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusSearchFollowing event) {
		// An empty keyword restores the normal sorted list. A keyword replaces the list with name
		// matches and puts the adapter in select mode true, which every reloadBookshelf sets back
		// to false.
		if (TextUtils.isEmpty(event.getKeyword())) {
			reloadBookshelf();
		} else {
			dataList.clear();

			dataList.addAll(RealmRepository.getInstance().queryBookshelfByName(event.getKeyword(), 1));

			adapter.setSelectMode(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusShelfBookClick event) {
		// The tapped book is found in dataList by indexOf so the same row can be changed and
		// refreshed. Each branch commits before notifyItemChanged so the row redraws with the
		// stored value. In batch mode the tap toggles the checkbox and selectedBookIds together;
		// otherwise the update flag is cleared and the detail screen opens with the info id.
		int index = dataList.indexOf(event.getBookshelfEntity());
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		if (isShowCheckbox) {
			if (event.getBookshelfEntity().isChecked()) {
				((BookshelfEntity) dataList.get(index)).setChecked(false);
				selectedBookIds.remove(event.getBookshelfEntity().getBook_id());
			} else {
				((BookshelfEntity) dataList.get(index)).setChecked(true);
				selectedBookIds.add(event.getBookshelfEntity().getBook_id());
			}
			realm.commitTransaction();
			adapter.notifyItemChanged(index);
		} else {
			((BookshelfEntity) dataList.get(index)).setIs_update(false);
			realm.commitTransaction();
			adapter.notifyItemChanged(index);
			Intent intent = new Intent(getActivity(), BookInfoActivity.class);
			intent.putExtra("book_id", event.getBookshelfEntity().getInfo().getId());
			startActivity(intent);
		}
		if (!realm.isClosed()) {
			realm.close();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusShelfBookLongClick event) {
		if (isShowCheckbox) {
			return;
		}
		if (alertDialogBuild == null) {
		    alertDialogBuild = new AlertDialog.Builder(requireContext());
		}
		// A pinned book (set_top "1") gets the un-pin menu array and others the pin array. Item
		// positions are handled in onLongClickDialogClick: 0 toggles the pin, 1 deletes, and 2
		// opens batch management.
		alertDialogBuild.setTitle(event.getBookshelfEntity().getInfo().getName())
				.setItems("1".equals(event.getBookshelfEntity().getSet_top()) ?
								R.array.bookshelf_un_pop : R.array.bookshelf_pop,
						new LongClickDialogListener(this, event));

		alertDialogBuild.setOnDismissListener(new DialogDismissListener(this));

		if (!alertDialogBuild.create().isShowing()) {
			alertDialogBuild.create().show();
			// The side bar and gift icon are hidden while the menu is open. onLongClickDialogDismiss
			// brings them back on dismiss.
			quickSearchRoot.setVisibility(View.GONE);
			giftSmall.setVisibility(View.GONE);
		}
	}

	/**
	 * Called when the long-press menu closes; it undoes the hiding done in onMessageEvent for long
	 * presses.
	 */
	void onLongClickDialogDismiss(DialogInterface dialog) {
		// Outside batch mode the gift icon comes back, and with the letter sort (0 unset, or 1) the
		// quick search bar too.
		int sort = SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort");
		if (!isShowCheckbox) {
			if (sort == 0 || sort == 1) quickSearchRoot.setVisibility(View.VISIBLE);
			giftSmall.setVisibility(View.VISIBLE);
		}
	}

	void onLongClickDialogClick(EventBusShelfBookLongClick event,
	                            DialogInterface dialog, int which) {
		// which is the position of the chosen menu item, so the order of entries in both menu
		// arrays must match these cases.
		switch(which) {
			case 0:
				toggleTop(event.getBookshelfEntity());
				break;
			case 1:
				confirmDelete(event.getBookshelfEntity());
				break;
			case 2:
				// 启动批量管理界面
				Intent intent = new Intent(getContext(), BatchManagementActivity.class);
				intent.putExtra("comeFrom", 1);
				startActivity(intent);
		}
	}

	/**
	 * The request asks for the opposite of the current set_top: "0" to un-pin a pinned book, "1"
	 * otherwise. The book is kept so the result handler can write the new value after the server
	 * agrees.
	 */
	private void toggleTop(BookshelfEntity book) {
		refreshLayout.setRefreshing(true);
		currentShelfEntity = book;
		if ("1".equals(book.getSet_top())) {
			presenter.cancelTop(book.getInfo().getId(), "0");
		} else {
			presenter.setTop(book.getInfo().getId(), "1");
		}
	}

	private void confirmDelete(BookshelfEntity entity) {
		if (getContext() == null) {
			return;
		}
		new AlertDialog.Builder(getContext())
				.setMessage(R.string.bookshelf_delete_confirm)
				.setPositiveButton(android.R.string.ok, new BookDialogClickListener(this, entity))
				.setNegativeButton(android.R.string.cancel, ConfirmDialogClickListener.INSTANCE)
				.create()
				.show();
	}

	/**
	 * Negative-button handlers do nothing; an AlertDialog closes on its own after a button press.
	 */
	static void onConfirmDialogClick(DialogInterface dialog, int which) {}

	static void onCancelDialogClick(DialogInterface dialog, int which) {}

	/**
	 * Mirrors onCancelTopResult but stores "1", so after the rebuild the book moves into the
	 * pinned section.
	 */
	void onSetTopResult(boolean isError, String msg, BaseHttpResponseEntity baseHttpResponseEntity) {
		refreshLayout.setRefreshing(false);

		if (isError) {
			ToastUtils.getInstance().showShortMessage(msg);
		} else if (baseHttpResponseEntity != null) {
			if ("success".equals(baseHttpResponseEntity.getError_code())) {

				// 直接更新数据库
				Realm realm = Realm.getDefaultInstance();
				realm.beginTransaction();
				currentShelfEntity.setSet_top("1");
				realm.commitTransaction();
				if (!realm.isClosed()) {
					realm.close();
				}

				reloadBookshelf();
			} else {
				ToastUtils.getInstance().showShortMessage(baseHttpResponseEntity.getError_msg());
			}
		} else {
			ToastUtils.getInstance().showShortMessage(msg);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusNoNetwork event) {
		fetchBookshelfFromServer();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusRefreshAD event) {
		// Setting the same adapter again makes the RecyclerView discard its rows and bind every
		// item anew.
		recyclerView.setAdapter(adapter);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusClearBookshelf event) {
		// Empties the list and the side bar labels without touching Realm; the bar stays hidden
		// until the next reloadBookshelf with the letter sort.
		dataList.clear();
		adapter.setSelectMode(false);
		adapter.notifyDataSetChanged();
		quickBox.removeAllViews();
		quickSearchRoot.setVisibility(View.GONE);
	}

	/**
	 * Joins selectedBookIds into one comma-separated string for a single unfollow request; ids 12
	 * and 7 give "12,7", and one id gives no comma.
	 */
	void onDeleteDialogClick(DialogInterface dialog, int which) {
		progressDialog.show();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < selectedBookIds.size(); i++) {
			sb.append(selectedBookIds.get(i));
			if (i != selectedBookIds.size() - 1) {
				sb.append(",");
			}
		}

		presenter.unfollow(sb.toString());
	}

	/**
	 * For each label, queries pinned or unpinned books that match it and appends them, marking the
	 * first book's position in linkedMap. Pinned books share one "★" marker at the first non-empty
	 * label. Unpinned books get a marker per non-empty label. Example: with 4 pinned books at 0 to
	 * 3, two unpinned "A" books and none for "B", then three for "C", the map gains 4 -> "A" and 6
	 * -> "C".
	 */
	private void addAlphabeticalSection(boolean isPinned, String[] alphabet) {
		// 书架标题

		for (String c: alphabet) {
			if (isPinned) {
				RealmResults<BookshelfEntity> list = RealmRepository.getInstance().queryPinnedByName(c, 1);
				queryResults = list;
				if (list.size() > 0 && -1 == linkedMap.indexOfValue("★")) {
					linkedMap.put(dataList.size(), "★");
				}
			} else {
				RealmResults<BookshelfEntity> list = RealmRepository.getInstance().queryUnpinnedBookshelf(c, 1);
				queryResults = list;
				if (list.size() > 0) {
					linkedMap.put(dataList.size(), c);
				}
			}
			dataList.addAll(queryResults);
		}
	}

	/**
	 * Pinned books go first: letter sections for the saved language (English when it is unknown),
	 * then digits, all under the "★" marker. Then come unpinned letter sections and one "0-9"
	 * section for digits. After each half, books that no label matched are appended, found by
	 * comparing ids with shelfEntityList.
	 */
	private void loadLocalBookshelf() {
		shelfEntityList.clear();
		linkedMap.clear();
		// 将置顶的书籍加入，置顶为1，非置顶为0

		shelfEntityList.addAll(RealmRepository.getInstance().queryPinned(1));
		if ("en".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_EN);
		} else if ("ru".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_RU);
		} else if ("de".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_DE);
		} else if ("it".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_IT);
		} else if ("pt".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_PT);
		} else if ("es".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_ES);
		} else {
			addAlphabeticalSection(true, ConfigKeys.ALPHABET_EN);
		}
		// Pinned books starting with a digit go through the pinned path, so they stay under the
		// single "★" marker.
		addAlphabeticalSection(true, ConfigKeys.DIGITS);

		// 把未按字母归类的置顶书籍补到列表中
		if (shelfEntityList.size() != dataList.size()) {

			for (int i = 0; i < shelfEntityList.size(); i++) {
				boolean isHeaderExists = false;
				for (int j = 0; j < dataList.size(); j++) {
					// 判断此时的j是否是书籍
					if (!(dataList.get(j) instanceof BookshelfEntity)) {
						continue;
					}

					if (shelfEntityList.get(i).getId().equals(
							((BookshelfEntity) dataList.get(j)).getId())) {
						isHeaderExists = true;
						break;
					} else {
						isHeaderExists = false;
					}
				}

				if (!isHeaderExists) {
					if (-1 == linkedMap.indexOfValue("★")) {
						linkedMap.put(dataList.size(), "★");
					}

					dataList.add(shelfEntityList.get(i));
					continue;
				}
			}
		}

		// 未置顶数据
		shelfEntityList.addAll(RealmRepository.getInstance().queryUnpinned(1));
		if ("en".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_EN);
		} else if ("ru".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_RU);
		} else if ("de".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_DE);
		} else if ("it".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_IT);
		} else if ("pt".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_PT);
		} else if ("es".equals(SharedPrefs.getInstance().getString2("language"))) {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_ES);
		} else {
			addAlphabeticalSection(false, ConfigKeys.ALPHABET_EN);
		}
		// Unpinned digits are handled inline rather than by addAlphabeticalSection(false), which
		// would add one marker per digit; here they all share one "0-9" marker.
		for (String c : ConfigKeys.DIGITS) {
			RealmResults<BookshelfEntity> list = RealmRepository.getInstance().queryUnpinnedBookshelf(c, 1);
			queryResults = list;
			if (list.size() > 0) {
				if (-1 == linkedMap.indexOfValue("0-9")) {
					linkedMap.put(dataList.size(), "0-9");
				}
			}
			dataList.addAll(queryResults);
		}
		if (shelfEntityList.size() != dataList.size()) {

			for (int i = 0; i < shelfEntityList.size(); i++) {
				boolean isHeaderExists = false;
				for (int j = 0; j < dataList.size(); j++) {
					// 判断此时的j是否是书籍
					if (!(dataList.get(j) instanceof BookshelfEntity)) {
						continue;
					}

					if (shelfEntityList.get(i).getId().equals(
							((BookshelfEntity) dataList.get(j)).getId())) {
						isHeaderExists = true;
						break;
					} else {
						isHeaderExists = false;
					}
				}

				if (!isHeaderExists) {
					if (-1 == linkedMap.indexOfValue("0-9")) {
						linkedMap.put(dataList.size(), "0-9");
					}

					dataList.add(shelfEntityList.get(i));
					continue;
				}
			}
		}
	}

	/**
	 * Static, with only a weak reference to the fragment, so a delayed message waiting in the
	 * queue does not keep the fragment itself reachable.
	 */
	private static class QuickSearchHandler extends Handler {

		private final WeakReference<FollowingFragment> fragment;

		private QuickSearchHandler(FollowingFragment fragment) {
			this.fragment = new WeakReference(fragment);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			// Every message, whatever its what value, redraws the side bar.
			fragment.get().renderQuickSearch();
		}
	}

	/**
	 * Rebuilds the side bar with one label per section in list order. Nothing is drawn while the
	 * bar has no height or there are no sections. Row height is the bar height divided by the
	 * alphabet length, so a full alphabet would fill the bar; for example, 780 px with 26 letters
	 * gives 30 px rows.
	 */
	private void renderQuickSearch() {
		quickBox.removeAllViews();
		if (quickSearchRoot.getHeight() == 0) {
			return;
		}
		if (linkedMap.size() == 0) {
			return;
		}
		if (quickSearchRootHeight == 0) {
			quickSearchRootHeight = quickSearchRoot.getHeight();
		}
		String[] alphabet;
		if ("en".equals(SharedPrefs.getInstance().getString2("language"))) {
			alphabet = ConfigKeys.ALPHABET_EN;
		} else if ("ru".equals(SharedPrefs.getInstance().getString2("language"))) {
			alphabet = ConfigKeys.ALPHABET_RU;
		} else if ("de".equals(SharedPrefs.getInstance().getString2("language"))) {
			alphabet = ConfigKeys.ALPHABET_DE;
		} else if ("it".equals(SharedPrefs.getInstance().getString2("language"))) {
			alphabet = ConfigKeys.ALPHABET_IT;
		} else if ("pt".equals(SharedPrefs.getInstance().getString2("language"))) {
			alphabet = ConfigKeys.ALPHABET_PT;
		} else if ("es".equals(SharedPrefs.getInstance().getString2("language"))) {
			alphabet = ConfigKeys.ALPHABET_ES;
		} else {
			alphabet = ConfigKeys.ALPHABET_EN;
		}
		quickSearchBarHeight = (int) ArithUtils
				.div(quickSearchRootHeight, alphabet.length, 0);
		int[] keys = new int[linkedMap.size()];
		for (int i = 0; i < linkedMap.size(); i++) {
			keys[i] = linkedMap.keyAt(i);
		}
		letters = sortAscending(keys);
		if (getActivity() == null) {
			return;
		}
		for (Integer n: letters) {
			TextView tv = new TextView(getActivity());
			tv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, quickSearchBarHeight));
			tv.setText(linkedMap.get(n));
			tv.setTextColor(getResources().getColor(R.color.color_font_orange));
			tv.setTextSize(10.0f);
			tv.setTag(n);
			tv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (quickSearchBarHeight == 0) {
						return true;
					}
					// v.getY() plus the touch's y gives the finger's position within quickBox, so
					// sliding from one label across others still selects the row under the finger.
					// Example: 30 px rows and a touch 12 px into the third label gives (60 + 12) /
					// 30 = 2, so letters[2] is chosen.
					int index = (int) ((v.getY() + event.getY()) / quickSearchBarHeight);
					if (index >= 0 && index < letters.length) {
						scrollToLetter(letters[index]);
					}
					return true;
				}
			});
			quickBox.addView(tv);
		}
	}

	/**
	 * Bubble sort in place; the same array comes back in ascending order, so labels appear top to
	 * bottom in list order.
	 */
	private static int[] sortAscending(int[] source) {
		int length = source.length;
		for (int i = 0; i < length - 1; i++) {
			for (int j = 0; j < length - 1 - i; j++) {
				if (source[j] > source[j + 1]) {
					int tmp = source[j];
					source[j] = source[j + 1];
					source[j + 1] = tmp;
				}
			}
		}
		return  source;
	}

	/**
	 * Bubble sort in place by all_views parsed as int, from most to fewest; views 5, 20, 12 become
	 * 20, 12, 5. This relies on the commas having been stripped in onBookshelfResult.
	 */
	private static ArrayList<BookshelfEntity> sortByViews(ArrayList<BookshelfEntity> bookshelfList) {
		int length = bookshelfList.size();
		for (int i = 0; i < length - 1; i++) {
			for (int j = 0; j < length - 1 - i; j++) {
				int n = Integer.valueOf(bookshelfList.get(j).getInfo().getAll_views());
				if (n < Integer.valueOf(bookshelfList.get(j + 1).getInfo().getAll_views())) {
					BookshelfEntity tmp = bookshelfList.get(j);
					bookshelfList.set(j, bookshelfList.get(j + 1));
					bookshelfList.set(j + 1, tmp);
				}
			}
		}
		return bookshelfList;
	}
}
