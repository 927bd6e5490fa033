/*
 * Loads one shelf's books from the local Realm store and lets the user tick some, then move them
 * to another shelf or unfollow them through BatchPresenter. Row taps, select all and the two
 * dialogs all edit selectedIds, and the adapter reads that list to draw each check box. Move and
 * unfollow send the ids joined with commas. The presenter's answer comes back through onMoveResult
 * or onDeleteResult, which post it to the UI thread. On success the same selectedIds are applied
 * to Realm, the selection is cleared, the list is reread, and an EventBus event tells other
 * screens the shelf changed.
 */
package com.beltebex.nine.view.bookshelf.batch;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelfFromDB;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Batch management of one shelf (extra "comeFrom": 1 following, 2 want to read, 3 finished): its books with check
 * boxes, select all, move the selected books to another shelf, or unfollow them. The local store changes only after
 * the server confirms.
 */
public class BatchManagementActivity extends BaseActivity implements BatchPresenterCallback, View.OnClickListener {

    /**
     * Set by accept, which BatchPresenterImpl's constructor calls, so it stays null until onCreate
     * builds the presenter.
     */
    private BatchPresenter presenter;
    private int comeFrom;
    /**
     * The adapter's data: wrappers around the shelf's Realm rows in sorted order, rebuilt whole by
     * loadBooks.
     */
    private final ArrayList<BookshelfEntityHolder> books = new ArrayList<>();
    /**
     * Ids of the ticked books, kept free of duplicates by select all and the row toggle. They are
     * kept in the order they were picked, and the joined string sent to the server follows that
     * order.
     */
    private final ArrayList<String> selectedIds = new ArrayList<>();
    private BatchAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * The shelf type of the move in flight, kept so that the local update after success uses the
     * same type the server was sent.
     */
    private int targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_management);
        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.batch_title);
        }
        // A missing extra falls back to 1, so the following shelf is shown.
        comeFrom = getIntent().getIntExtra("comeFrom", 1);
        // The presenter hands itself back through accept, so the new object needs no local
        // reference.
        new BatchPresenterImpl(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        // Not cancelable, so the list can't be changed while a request runs; only isSuccess
        // dismisses it.
        progressDialog.setCancelable(false);

        RecyclerView list = findViewById(R.id.book_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BatchAdapter();
        list.setAdapter(adapter);
        findViewById(R.id.select_all).setOnClickListener(this);
        findViewById(R.id.move).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        loadBooks();
    }

    private void loadBooks() {
        books.clear();
        // comeFrom picks which shelf's rows are read.
        for (BookshelfEntity entity : RealmRepository.getInstance().queryBookshelfSorted(comeFrom)) {
            books.add(new BookshelfEntityHolder(entity));
        }
        adapter.notifyDataSetChanged();
    }

    private String joinSelected() {
        // For example, ids 12 and 34 become "12,34", the form both server calls take.
        return TextUtils.join(",", selectedIds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // An id already selected is not added again.
                for (BookshelfEntityHolder holder : books) {
                    if (!selectedIds.contains(holder.getEntity().getBook_id())) {
                        selectedIds.add(holder.getEntity().getBook_id());
                    }
                }
                // Redraws every row so each check box reads the filled selection.
                adapter.notifyDataSetChanged();
                break;
            case R.id.move:
                // With nothing ticked the button does nothing; the delete button below works the
                // same way.
                if (!selectedIds.isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.batch_move)
                            .setItems(R.array.batch_move_to, new BatchDialogClickListener(this))
                            .show();
                }
                break;
            case R.id.delete:
                if (!selectedIds.isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.bookshelf_delete_confirm)
                            .setPositiveButton(android.R.string.ok, new BatchDialogCancelListener(this))
                            .setNegativeButton(android.R.string.cancel, BatchDialogNoopListener.instance)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The shelf chosen in the move dialog: row 0 following (type 1), 1 want to read (2), 2 finished (3).
     */
    void onDialogClick(DialogInterface dialog, int which) {
        // For example, row 2 gives type 3. The type is stored so that handleMoveResult can write
        // it locally once the server agrees.
        targetType = which + 1;
        progressDialog.show();
        presenter.moveBooks(joinSelected(), targetType);
    }

    /**
     * Unfollow (cancel the follow of) the selected books.
     */
    void onCancelDialogClick(DialogInterface dialog, int which) {
        progressDialog.show();
        presenter.deleteBooks(joinSelected());
    }

    static void onNoopDialogClick(DialogInterface dialog, int which) {
    }

    @Override
    public void accept(BatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMoveResult(BaseHttpResponseEntity responseEntity, String error, boolean isNetworkError) {
        // The result goes through a runnable to handleMoveResult on the UI thread, where the
        // dialog, toast and adapter can be touched.
        runOnUiThread(new BatchMoveRunnable(this, isNetworkError, error, responseEntity));
    }

    @Override
    public void onDeleteResult(BaseHttpResponseEntity responseEntity, String error, boolean isNetworkError) {
        runOnUiThread(new BatchDeleteRunnable(this, isNetworkError, error, responseEntity));
    }

    void handleMoveResult(boolean isNetworkError, String error, BaseHttpResponseEntity responseEntity) {
        if (isSuccess(error, responseEntity)) {
            // Mirrors the server's change locally with the same ids and type. On failure, Realm
            // and the selection are left as they were.
            RealmRepository.getInstance().updateBookshelfType(selectedIds, targetType);
            onShelfChanged();
        }
    }

    void handleDeleteResult(boolean isNetworkError, String error, BaseHttpResponseEntity responseEntity) {
        if (isSuccess(error, responseEntity)) {
            // Removes the unfollowed books from the local store using the ids that were sent.
            RealmRepository.getInstance().deleteBookshelfByIds(selectedIds);
            onShelfChanged();
        }
    }

    /**
     * Closes the waiting dialog; a failure shows its message and keeps the selection.
     */
    private boolean isSuccess(String error, BaseHttpResponseEntity responseEntity) {
        // Dismissed first, so the waiting dialog closes on every outcome.
        progressDialog.dismiss();
        // A null entity means a network or server error, and the presenter puts the message in
        // error.
        if (responseEntity == null) {
            ToastUtils.getInstance().showShortMessage(error);
            return false;
        }
        // A parsed reply still fails unless error_code is exactly "success"; otherwise the reply's
        // own error_msg is shown.
        if (!"success".equals(responseEntity.getError_code())) {
            ToastUtils.getInstance().showShortMessage(responseEntity.getError_msg());
            return false;
        }
        return true;
    }

    private void onShelfChanged() {
        // Cleared before the reload, so ids that were moved or removed don't stay ticked.
        selectedIds.clear();
        loadBooks();
        // Lets subscribers reread the shelf from the local store, which already holds the change.
        EventBus.getDefault().post(new EventBusRefreshBookshelfFromDB());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaches this view so that answers arriving later are dropped instead of reaching a
        // destroyed activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    private class BatchAdapter extends RecyclerView.Adapter<BookViewHolder> {

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookshelf_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
            BookshelfEntity entity = books.get(position).getEntity();
            Glide.with(holder.cover).load(entity.getInfo().getCover()).centerCrop().into(holder.cover);
            holder.name.setText(entity.getInfo().getName());
            // The check state comes only from selectedIds, so a recycled row can't keep an old
            // state.
            holder.checkBox.setChecked(selectedIds.contains(entity.getBook_id()));
            // The row carries its book id, which BookViewHolder.onClick reads to toggle the
            // selection.
            holder.itemView.setTag(entity.getBook_id());
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    private class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView cover;
        private final TextView name;
        private final CheckBox checkBox;

        private BookViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            checkBox.setVisibility(View.VISIBLE);
            // The box only shows state; because it isn't clickable, taps on it fall through to the
            // row's listener.
            checkBox.setClickable(false);
            itemView.setOnClickListener(this);
        }

        /**
         * A tap on the row selects or deselects its book.
         */
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            // remove returns false when the id wasn't ticked, so one call both deselects and tells
            // whether to select instead.
            if (!selectedIds.remove(id)) {
                selectedIds.add(id);
            }
            // Only the tapped row is redrawn.
            adapter.notifyItemChanged(getAdapterPosition());
        }
    }
}
