/*
 * Loads the user's messages page by page through the presenter, using the stored key_user_id, and
 * shows them in a RecyclerView whose RowAdapter reads the shared items list. The fields page,
 * requested, loading and noMore are shared by the scroll listener, load and showMessages. load
 * marks a request as under way and remembers its number. showMessages, run on the UI thread,
 * merges the answer and sets the flags that gate the next scroll load.
 */
package com.beltebex.nine.view.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.message.MessageEntity;
import com.beltebex.nine.entity.message.MessageResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The signed-in user's messages, newest first: pull to reload, the next page when the list is
 * scrolled to its end, until a page comes back empty.
 */
public class MessageActivity extends BaseActivity implements MessageView, SwipeRefreshLayout.OnRefreshListener {
    private MessagePresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private final ArrayList<MessageEntity> items = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    /** The last page shown; 0 before the first. */
    private int page;
    /** The page asked for last. */
    private int requested;
    /**
     * This is true from load until showMessages answers, so the many onScrolled calls at the end
     * of the list ask for only one page.
     */
    private boolean loading;
    /**
     * It is set when a page comes back empty; only a later non-empty first page from a refresh
     * clears it.
     */
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.message_title);
        }
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = findViewById(R.id.no_data_title);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the end is reached; page > 0 keeps
                // scrolling from asking for page 2 before page 1 has been shown.
                if (!recyclerView.canScrollVertically(1) && !loading && !noMore && page > 0) {
                    load(page + 1);
                }
            }
        });
        // The presenter has to register itself through accept before onRefresh calls it.
        new MessagePresenterImpl(this);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        load(1);
    }

    private void load(int page) {
        loading = true;
        // requested, not page, tracks the call, because page only moves when the answer succeeds.
        // With page 2 shown, a failed load(3) leaves page at 2, so the next scroll asks for 3
        // again.
        requested = page;
        presenter.loadMessages(SharedPrefs.getInstance().getString2("key_user_id"), page);
    }

    @Override
    public void accept(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first page replaces the rows, a later one is added below them; an empty page ends the
     * paging. A refusal or a failure shows its message and keeps the rows.
     */
    @Override
    public void showMessages(MessageResponseEntity entity, String error, boolean isError) {
        runOnUiThread(() -> {
            loading = false;
            refreshLayout.setRefreshing(false);
            // With a null entity the failure text comes in error; otherwise the server's own
            // message is shown.
            if (entity == null || !"success".equals(entity.getError_code())) {
                ToastUtils.getInstance().showShortMessage(entity == null ? error : entity.getError_msg());
                return;
            }
            if (requested == 1) {
                items.clear();
            }
            page = requested;
            // Worked case: page 3 arrives empty, so page becomes 3, noMore turns true and the
            // scroll listener stops asking until a refresh.
            noMore = entity.getList().isEmpty();
            items.addAll(entity.getList());
            // The empty text follows the whole list, so an empty later page keeps it hidden while
            // rows remain.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * One row a message: who sent it, the message, what it is about and when.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageEntity message = items.get(position);
            View row = holder.itemView;
            ImageView head = row.findViewById(R.id.header_image);
            // Loading into the same view replaces any earlier request for it when the row is
            // recycled.
            Glide.with(head).load(message.getHead_pic()).circleCrop().into(head);
            ((TextView) row.findViewById(R.id.user_name)).setText(message.getUser_name());
            ((TextView) row.findViewById(R.id.message_text)).setText(message.getMessage());
            TextView content = row.findViewById(R.id.message_content);
            // TextUtils.isEmpty treats null like empty text, so a message without content hides
            // the line.
            content.setVisibility(TextUtils.isEmpty(message.getContent()) ? View.GONE : View.VISIBLE);
            content.setText(message.getContent());
            ((TextView) row.findViewById(R.id.message_time)).setText(message.getAdd_time());
        }
    }
}
