/*
 * Shows the books one person uploaded as a paged list, held in one ArrayList of rows that an inner
 * adapter draws. onCreateView seeds the list with a loading row, creates the presenter and asks
 * for page 1. When scrolling stops on the load-more row, the scroll listener asks for the next
 * page. Answers reach showUploadedBooks, move to the UI thread and are merged by onUploadedBooks,
 * which also picks the trailing marker row. The page and loading fields are set by load and read
 * by the answer, so each answer is taken to belong to the last page asked for.
 */
package com.beltebex.nine.view.person_page.uploads;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.beltebex.nine.entity.person_page.EntityResponsePersonUploadBookListEntity;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The books a person uploaded (book/user_books/), 20 a page; a book opens its page.
 */
public class UploadFragment extends BaseFragment implements UploadView {

    /**
     * load uses this right after the presenter is constructed in onCreateView, so it must already
     * have been handed in through accept by then.
     */
    private UploadPresenter presenter;
    /**
     * Rows are BookInfo entries plus one marker object (loading, reload, no-data, load-more or
     * no-more), which the adapter turns into a view type.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new UploadAdapter();
    private LinearLayoutManager layoutManager;
    private String personId;
    /**
     * The page last asked for; onUploadedBooks reads it to decide whether an answer replaces the
     * list (page 1) or extends it.
     */
    private int page = 1;
    /**
     * True from load until an answer arrives; the scroll listener checks it so that stopping twice
     * on the load-more row does not send a second request.
     */
    private boolean loading = false;

    /**
     * The person id travels in the arguments Bundle, which the system keeps when it recreates the
     * fragment; onCreateView reads it back under the same key.
     */
    public static UploadFragment newInstance(String personId) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        args.putString("person_id", personId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_person_list, container, false);
        personId = getArguments().getString("person_id");
        // The list is reset each time the view is created, so a recreated view starts again from
        // the loading row and page 1.
        items.clear();
        items.add(new EntityLoading());
        layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findLastVisibleItemPosition returns -1 when nothing is laid out, which the range
                // check below rejects before items is read.
                int last = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && last >= 0 && last < items.size()
                        && items.get(last) instanceof EntityLoadMore) {
                    load(page + 1);
                }
            }
        });
        // The instance is not kept here; presenter is only set through accept.
        new UploadPresenterImpl(this);
        load(1);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Tells the presenter the view is gone; showUploadedBooks still drops answers that arrive
        // once the fragment has no activity.
        presenter.onDestroy();
        super.onDestroyView();
    }

    private void load(int page) {
        this.page = page;
        loading = true;
        // load sets page just above, and onUploadedBooks later relies on it to place the answer.
        presenter.loadUploadedBooks(personId, 0, page);
    }

    @Override
    public void accept(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUploadedBooks(final EntityResponsePersonUploadBookListEntity entity, final String msg, boolean error) {
        // An answer can arrive after the fragment has left its activity; with no activity there is
        // nothing to post to, so the answer is dropped.
        if (getActivity() == null) {
            return;
        }
        // The error flag is not read; onUploadedBooks judges failure from the entity alone, on the
        // UI thread, where items and the adapter are changed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUploadedBooks(entity, msg);
            }
        });
    }

    /** A failed first page leaves the reload row; a failed later page is asked for again. */
    private void onUploadedBooks(EntityResponsePersonUploadBookListEntity entity, String msg) {
        // Cleared before either branch, so after a failure the load-more row can ask again.
        loading = false;
        // A null entity or any error code other than "success" is a failure; the toast shows msg
        // when there is no entity, else the server's message.
        if (entity == null || !"success".equals(entity.getError_code())) {
            ToastUtils.getInstance().showShortMessage(entity == null ? msg : entity.getError_msg());
            if (page == 1) {
                items.clear();
                items.add(new EntityReload());
                adapter.notifyDataSetChanged();
            } else {
                // Example: asking for page 3 fails, page goes back to 2, and the load-more row is
                // still last, so the next stop on it asks for page 3 again.
                page--;
            }
            return;
        }
        if (page == 1) {
            items.clear();
        } else if (items.get(items.size() - 1) instanceof EntityLoadMore) {
            items.remove(items.size() - 1);
        }
        items.addAll(entity.getList());
        if (page == 1 && entity.getList().isEmpty()) {
            items.add(new EntityNoData());
        } else {
            // A page shorter than 20 means the end: 20 books add a load-more row, 7 books a
            // no-more row. An empty later page also ends with the no-more row.
            items.add(entity.getList().size() < 20 ? new EntityNoMore() : new EntityLoadMore());
        }
        adapter.notifyDataSetChanged();
    }

    /** Book rows, the loading / no-upload / reload rows, and the load-more and no-more rows. */
    private class UploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Books are type 0, load-more 2 and no-more 3; loading, no-data, reload and any other
            // object share type 1 and are told apart in onBindViewHolder.
            Object item = items.get(position);
            if (item instanceof BookInfo) {
                return 0;
            } else if (item instanceof EntityLoadMore) {
                return 2;
            } else if (item instanceof EntityNoMore) {
                return 3;
            }
            return 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layout = viewType == 0 ? R.layout.item_person_following : viewType == 1 ? R.layout.no_data_layout
                    : viewType == 2 ? R.layout.item_load_more : R.layout.view_no_more;
            // An empty anonymous holder is enough, since onBindViewHolder looks its views up in
            // itemView on each bind.
            return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            View view = holder.itemView;
            if (item instanceof BookInfo) {
                final BookInfo book = (BookInfo) item;
                ImageView cover = view.findViewById(R.id.book_cover);
                Glide.with(cover).load(book.getCover()).centerCrop().into(cover);
                ((TextView) view.findViewById(R.id.book_name)).setText(book.getName());
                // Set on every bind, replacing the listener of whichever book the recycled view
                // showed before.
                view.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), BookInfoActivity.class);
                        intent.putExtra("book_id", book.getId());
                        startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 1) {
                TextView title = view.findViewById(R.id.text1);
                TextView message = view.findViewById(R.id.text2);
                ImageView image = view.findViewById(R.id.no_data_image);
                Button button = view.findViewById(R.id.no_data_button);
                // Reset first because type-1 views are recycled among the three placeholder kinds,
                // and only the reload row shows the button and message.
                message.setText("");
                button.setVisibility(View.INVISIBLE);
                if (item instanceof EntityLoading) {
                    image.setImageResource(R.drawable.ic_place_holder_no_message);
                    title.setText(R.string.place_holder_msg_1);
                } else if (item instanceof EntityNoData) {
                    image.setImageResource(R.drawable.ic_place_holder_no_cmt);
                    title.setText(R.string.person_no_upload_msg);
                } else {
                    image.setImageResource(R.drawable.ic_place_holder_no_network);
                    title.setText("");
                    message.setText(R.string.no_network_place_holder_msg_2);
                    button.setVisibility(View.VISIBLE);
                    button.setText(R.string.no_network_place_holder_button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping reload brings back the loading row and asks for page 1 from
                            // scratch.
                            items.clear();
                            items.add(new EntityLoading());
                            notifyDataSetChanged();
                            load(1);
                        }
                    });
                }
            }
        }
    }
}
