/*
 * Reading-history list. With no stored key_token, history comes only from local Realm storage.
 * With a token, it is fetched through HistoryPresenter in pages of 20, and scrolling near the end
 * asks for the next page. Presenter results come back through the HistoryView callbacks, which
 * switch to the UI thread and change the histories list that the adapter shows. A long press
 * offers deleting one entry or clearing all. Both act on Realm at once, and with a token they also
 * go to the server while a progress dialog is shown. initView creates the presenter in
 * onViewCreated, before onResume first calls loadHistory.
 */
package app.history.list;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.AdManager;
import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.base.ColorDividerDecoration;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.history.HistoryEntity;
import com.beltebex.nine.entity.history.HistoryResponseEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

import io.realm.RealmResults;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements
        HistoryView, SwipeRefreshLayout.OnRefreshListener, HistoryAdapter.HistoryAdapterListener {

    private HistoryAdapter adapter;
    private HistoryPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * replaceList true means the next loaded page replaces the list, as on a refresh; false means
     * it is appended, as on a scroll load. page holds the page number last requested.
     */
    private boolean replaceList = true;
    private int page = 1;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is given to the adapter, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<HistoryEntity> histories = new ArrayList<>();
    private AlertDialog itemDialog, clearDialog;
    private ProgressDialog progressDialog;

    /**
     * The dialog is built once and reused. Confirming clears Realm history and the shown list at
     * once, before any server reply.
     */
    private void showClearAllDialog() {
        if (clearDialog == null) {
            clearDialog = new AlertDialog
                    .Builder(getActivity())
                    .setTitle(R.string.history_clear_all)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RealmRepository.getInstance().clearHistory();
                            histories.clear();
                            adapter.setNoData(true);
                            adapter.notifyDataSetChanged();
                            // Only a stored token triggers the server clear, whose result arrives
                            // in onHistoryCleared.
                            if (!TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
                                progressDialog.show();
                                presenter.clearHistory();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
        }
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    private void loadHistory() {
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            // The local branch is synchronous, so the refresh indicator is turned on and off
            // within this call.
            refreshLayout.setRefreshing(true);
            histories.clear();
            RealmResults<HistoryEntity> stored = RealmRepository.getInstance().queryHistory();
            if (stored != null) {
                histories.addAll(stored);
            }
            if (histories.size() == 0) {
                adapter.setNoData(true);
            } else {
                adapter.setNoData(false);
            }
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setRefreshing(true);
            // A remote load always restarts at page 1 and replaces the list; the result arrives in
            // onHistoryLoaded.
            page = 1;
            replaceList = true;
            presenter.loadHistory(page, 20);
        }
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    private void initView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.history_list);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        // the presenter registers itself through setPresenter
        new HistoryPresenterImpl(this);
        refreshLayout.setOnRefreshListener(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(histories, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(), getResources(), R.color.color_bg_root_normal, R.dimen.split_line_size, RecyclerView.VERTICAL));
        // The paging listener is attached only when a token exists at view creation, so local
        // history is never paged.
        if (!TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Paging stops only while fewer than 20 items are held. Once 20 or more
                        // are held, each idle stop within 5 rows of the end asks for the next
                        // page. For example, with 40 items and row 36 last visible, 36 >= 35 holds
                        // and page goes from 2 to 3.
                        if (20 > histories.size()) {
                            return;
                        } else if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 5) {
                            replaceList = false;
                            page = page + 1;
                            refreshLayout.setRefreshing(true);
                            presenter.loadHistory(page, 20);
                        }
                    }
                }
            });
        }
    }

    /**
     * which indexes the R.array.history_item_click items: 0 deletes this entry and 1 opens the
     * clear-all dialog.
     */
    private void handleItemChoice(HistoryEntity entity, DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // The server delete is keyed by chapter id, while the local delete uses the
                // entity's id.
                String chapterId = entity.getChapter_id();
                RealmRepository.getInstance().deleteHistory(entity.getId());
                // Without a token the list is reloaded from Realm. With one, the entry is dropped
                // from memory and the server delete runs, with a progress dialog until
                // onHistoryDestroyed.
                if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
                    loadHistory();
                } else {
                    histories.remove(entity);
                    adapter.notifyDataSetChanged();
                    progressDialog.show();
                    presenter.destroyHistory(chapterId);
                }
                break;
            }
            case 1: {
                showClearAllDialog();
                break;
            }
        }
    }

    @Override
    public void onHistoryLoaded(final HistoryResponseEntity response, final String error, final boolean isNetworkError) {
        // The result may arrive after the fragment is detached, in which case it is ignored.
        // Otherwise the work moves to the UI thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                if (!replaceList && (response == null || !"success".equals(response.getError_code()))) {
                    // A later page that failed is asked for again on the next scroll.
                    page = page - 1;
                }
                // A network error, or a null response, sets the adapter's network-error state and
                // shows the error text. A non-success response only shows error_msg and keeps the
                // current list.
                if (isNetworkError) {
                    adapter.setNetworkError(true);
                    ToastUtils.getInstance().showShortMessage(error);
                } else if (response != null) {
                    adapter.setNetworkError(false);
                    if ("success".equals(response.getError_code())) {
                        // A refresh replaces the list and a later page is appended. The no-data
                        // state follows the combined size.
                        if (replaceList) {
                            histories.clear();
                        }
                        histories.addAll(response.getList());
                        if (histories.size() == 0) {
                            adapter.setNoData(true);
                        } else {
                            adapter.setNoData(false);
                        }
                    } else {
                        ToastUtils.getInstance().showShortMessage(response.getError_msg());
                    }
                } else {
                    adapter.setNetworkError(true);
                    ToastUtils.getInstance().showShortMessage(error);
                }

                // The notify runs in every branch, so the adapter redraws its error and no-data
                // states as well.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClicked(HistoryEntity entity) {
        if (getActivity() == null) {
            return;
        }
        AdManager.INSTANCE.openChapter(getActivity(),
                entity.getBook_id(), entity.getChapter_id(),
                entity.getAuthor(), entity.getName(),
                entity.getCover(), entity.getBook_url(),
                entity.getCopy_limit(), entity.getShow_ads(), -1);
    }

    @Override
    public void onHistoryDestroyed(final BaseHttpResponseEntity response, final String error, final boolean isNetworkError) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The row was already removed before the request, and this callback does not
                // restore it; it only dismisses the progress dialog and reports failures.
                progressDialog.dismiss();
                if (isNetworkError) {
                    ToastUtils.getInstance().showShortMessage(error);
                } else if (response != null) {
                    if (!"success".equals(response.getError_code())) {
                        ToastUtils.getInstance().showShortMessage(response.getError_msg());
                    }
                } else {
                    ToastUtils.getInstance().showShortMessage(error);
                }
            }
        });
    }

    @Override
    public void onRetry() {
        loadHistory();
    }

    @Override
    public void onItemLongClicked(final HistoryEntity entity) {
        if (getActivity() == null) {
            return;
        }
        // A new dialog is built on each long press. Its listener carries this entity to
        // handleItemChoice.
        itemDialog = new AlertDialog
                .Builder(getActivity())
                .setItems(R.array.history_item_click, new HistoryDialogClickListener(HistoryFragment.this, entity))
                .create();
        itemDialog.show();
    }

    @Override
    public void onHistoryCleared(final BaseHttpResponseEntity response, final String error, final boolean isNetworkError) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // History was already cleared locally before the request; this callback only
                // dismisses the progress dialog and reports failures.
                progressDialog.dismiss();
                if (isNetworkError) {
                    ToastUtils.getInstance().showShortMessage(error);
                } else if (response != null) {
                    if (!"success".equals(response.getError_code())) {
                        ToastUtils.getInstance().showShortMessage(response.getError_msg());
                    }
                } else {
                    ToastUtils.getInstance().showShortMessage(error);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    /**
     * Dismisses any open dialogs and tells the presenter the fragment is being destroyed.
     */
    @Override
    public void onDestroy() {
        if (itemDialog != null) {
            itemDialog.dismiss();
        }
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        loadHistory();
    }

    /**
     * Reloads on every resume, which also performs the first load after initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Entry point for HistoryDialogClickListener; it forwards to handleItemChoice.
     */
    public void onItemChoice(HistoryEntity entity, DialogInterface dialog, int which) {
        handleItemChoice(entity, dialog, which);
    }

    /**
     * Called by HistoryPresenterImpl from its constructor in initView. Without it, the presenter
     * field stays null.
     */
    @Override
    public void accept(HistoryPresenter presenter) {
        this.presenter = presenter;
    }
}
