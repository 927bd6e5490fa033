/*
 * Lists the books a person follows, fetching each further batch by the id of the last book shown
 * rather than by page number. An empty lastId marks the first batch: its answer replaces the list,
 * its failure leaves the reload row, and retry resets lastId to start again. Answers come through
 * the presenter, are posted to the UI thread and merged by onFollowingLoaded, which clears the
 * loading flag that keeps scrolling from asking twice.
 */
package com.beltebex.nine.view.person_page.following;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.person_page.EntityResponsePersonFollowing;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The books a person follows (follow/open/), 20 at a time after the last one shown. A person who
 * keeps them private shows the privacy row instead.
 */
public class FollowingFragment extends BaseFragment implements FollowingView, FollowingAdapter.AdapterListener {

    private FollowingPresenter presenter;
    private FollowingAdapter adapter;
    /**
     * Read by the adapter; each change here is followed by a notify.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private String personId;
    /** The id of the last book shown; empty for the first page. */
    private String lastId = "";
    private boolean loading = false;
    /**
     * Kept between showFollowing and the posted task, which is given only the fragment and the
     * response.
     */
    private String errorMessage;

    public static FollowingFragment newInstance(String personId) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        args.putString("person_id", personId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_person_list, container, false);
        personId = getArguments().getString("person_id");
        // onCreateView can run again on the same fragment, so the list restarts from one loading
        // row and lastId from empty.
        items.clear();
        items.add(new EntityLoading());
        adapter = new FollowingAdapter(items, this);
        layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int last = layoutManager.findLastVisibleItemPosition();
                // Fires only when scrolling stops on the load-more row with nothing pending; the
                // bounds check guards against a stale position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && last >= 0 && last < items.size()
                        && items.get(last) instanceof EntityLoadMore) {
                    load();
                }
            }
        });
        // The constructor sets presenter through accept before load uses it.
        new FollowingPresenterImpl(this);
        lastId = "";
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }

    private void load() {
        loading = true;
        // The cursor lastId is sent with the person id on each request.
        presenter.loadFollowing(personId, lastId, 0, 0);
    }

    @Override
    public void accept(FollowingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFollowing(EntityResponsePersonFollowing entity, String errorMsg, boolean error) {
        errorMessage = errorMsg;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new FollowingTask(this, entity));
        }
    }

    /** A page, or null after a failure: a failed first page leaves the reload row. */
    void onFollowingLoaded(EntityResponsePersonFollowing response) {
        loading = false;
        // Read before lastId changes below, so it tells whether this answer is the first batch.
        boolean first = lastId.isEmpty();
        if (response == null || !"success".equals(response.getError_code())) {
            ToastUtils.getInstance().showShortMessage(response == null ? errorMessage : response.getError_msg());
            // A failed later batch keeps the rows and lastId as they are, so the next stop on the
            // load-more row asks for the same batch again.
            if (first) {
                items.clear();
                items.add(new EntityReload());
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (first) {
            items.clear();
        } else if (items.get(items.size() - 1) instanceof EntityLoadMore) {
            items.remove(items.size() - 1);
        }
        // The privacy answer adds no end row, so no load-more row is left to ask for more.
        if ("1".equals(response.getFollowing_privacy())) {
            // any item the adapter does not know is shown as the privacy row
            items.add(new Object());
        } else if (first && response.getList().isEmpty()) {
            items.add(new EntityNoData());
        } else {
            items.addAll(response.getList());
            // An empty later batch keeps lastId and ends the list with no-more, since 0 is under
            // 20; a full batch of 20 moves lastId to its last book and keeps load-more.
            if (!response.getList().isEmpty()) {
                lastId = response.getList().get(response.getList().size() - 1).getId();
            }
            items.add(response.getList().size() < 20 ? new EntityNoMore() : new EntityLoadMore());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
        // The row at this position must be a book entry; its book id opens the book page.
        intent.putExtra("book_id", ((BookshelfEntity) items.get(position)).getBook_id());
        startActivity(intent);
    }

    @Override
    public void onRetry() {
        // Clearing lastId makes the next answer count as a first batch again.
        lastId = "";
        items.clear();
        items.add(new EntityLoading());
        adapter.notifyDataSetChanged();
        load();
    }
}
