/*
 * Holds an in-memory copy of followed books for one shelf type, refilled from RealmRepository by
 * reload. When keyword is empty, reload uses the sorted shelf; otherwise it uses a name match. It
 * then redraws and shows the no-data label when the list is empty. A long press stores the row in
 * currentBook and opens a menu whose choice goes to the presenter; the three presenter callbacks
 * all funnel into onResult, which works on the UI thread, updates the store for currentBook and
 * reloads. Subclasses must supply getShelfType.
 */
package com.beltebex.nine.view.want_and_finished;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseFragment;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One of the lists beside the bookshelf: the followed books of one shelf type from the local store, pinned first,
 * filtered by the search keyword. A tap opens the book; a long press pins, unpins or unfollows it through
 * BookListPresenterImpl, and the local store follows once the server confirms.
 */
abstract class BookListFragment extends BaseFragment implements BookListView {

    private BookListPresenter presenter;
    /**
     * The list the adapter draws; it is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    private final ArrayList<BookshelfEntity> books = new ArrayList<>();
    private BookAdapter adapter;
    private TextView noData;
    /**
     * An empty keyword means no filter, and the list starts unfiltered.
     */
    private String keyword = "";
    /**
     * The book whose menu was opened last; onResult acts on it, so a second long press before a
     * reply changes which book that reply updates.
     */
    private BookshelfEntity currentBook;

    /**
     * The shelf type of the list: 2 want to read, 3 finished.
     */
    abstract int getShelfType();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is set only through accept; onDestroy checks it for null.
        new BookListPresenterImpl(this);
        RecyclerView list = view.findViewById(R.id.book_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new BookAdapter();
        list.setAdapter(adapter);
        noData = view.findViewById(R.id.no_data);
        reload();
    }

    /**
     * May be called before the view exists; adapter is then still null, and the keyword is kept
     * for the first reload in onViewCreated.
     */
    void setSearchKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            reload();
        }
    }

    private void reload() {
        books.clear();
        // Each reload runs a fresh query, so changes written to the store elsewhere appear here
        // too.
        books.addAll(TextUtils.isEmpty(keyword)
                ? RealmRepository.getInstance().queryBookshelfSorted(getShelfType())
                : RealmRepository.getInstance().queryBookshelfByName(keyword, getShelfType()));
        adapter.notifyDataSetChanged();
        noData.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showMenu(BookshelfEntity book) {
        currentBook = book;
        // A pinned book (set_top "1") gets the unpin menu, and any other value gets the pin menu;
        // onMenuSelected expects row 0 to be the pin toggle and row 1 to be unfollow in both
        // arrays.
        new AlertDialog.Builder(requireContext())
                .setTitle(book.getInfo().getName())
                .setItems("1".equals(book.getSet_top()) ? R.array.book_list_un_pop : R.array.book_list_pop,
                        (dialog, which) -> onMenuSelected(which))
                .show();
    }

    /**
     * Row 0 pins ("1") or unpins ("0") the book, row 1 unfollows it.
     */
    private void onMenuSelected(int which) {
        String bookId = currentBook.getInfo().getId();
        // Any row other than 1 toggles the pin based on the book's current state; for example,
        // set_top "1" sends cancelTop with "0".
        if (which == 1) {
            presenter.unfollowBooks(bookId);
        } else if ("1".equals(currentBook.getSet_top())) {
            presenter.cancelTop(bookId, "0");
        } else {
            presenter.setTop(bookId, "1");
        }
    }

    @Override
    public void accept(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUnfollowResult(BaseHttpResponseEntity response, String error, boolean connectError) {
        // A null setTop marks an unfollow in onResult.
        onResult(response, error, null);
    }

    @Override
    public void onCancelTopResult(BaseHttpResponseEntity response, String error, boolean connectError) {
        onResult(response, error, "0");
    }

    @Override
    public void onSetTopResult(BaseHttpResponseEntity response, String error, boolean connectError) {
        onResult(response, error, "1");
    }

    /**
     * On the UI thread: a confirmed change is written to the local store (setTop null: the book is unfollowed) and
     * the list reloads; a failure shows its message.
     */
    private void onResult(BaseHttpResponseEntity response, String error, String setTop) {
        // Once the fragment is detached there is no activity to post to, and the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // A null response means a network or server failure, and error holds its text.
            if (response == null) {
                ToastUtils.getInstance().showShortMessage(error);
            } else if (!"success".equals(response.getError_code())) {
                ToastUtils.getInstance().showShortMessage(response.getError_msg());
            } else if (setTop == null) {
                // The row is removed from the local store by book_id, and the list is requeried.
                RealmRepository.getInstance().deleteBookshelfByIds(Collections.singletonList(currentBook.getBook_id()));
                reload();
            } else {
                // The new set_top is set inside a write transaction on the default Realm, which is
                // closed right after; reload then requeries so the pinned order updates.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                currentBook.setSet_top(setTop);
                realm.commitTransaction();
                realm.close();
                reload();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // presenter is still null if accept never ran.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    private class BookAdapter extends RecyclerView.Adapter<BookViewHolder> {

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookshelf_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
            BookshelfEntity book = books.get(position);
            // Views are reused, so every field, topFlag included, is set again on each bind.
            Glide.with(holder.cover).load(book.getInfo().getCover()).centerCrop().into(holder.cover);
            holder.name.setText(book.getInfo().getName());
            holder.lastChapter.setText(book.getInfo().getLast_chapter_title());
            holder.topFlag.setVisibility("1".equals(book.getSet_top()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    private class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ImageView cover;
        private final TextView name;
        private final TextView lastChapter;
        private final ImageView topFlag;

        private BookViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
            lastChapter = itemView.findViewById(R.id.last_chapter_title);
            topFlag = itemView.findViewById(R.id.top_flag);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), BookInfoActivity.class);
            // getAdapterPosition reads the holder's current place in books; the book_id extra is
            // the info id, the same id the menu sends to the presenter.
            intent.putExtra("book_id", books.get(getAdapterPosition()).getInfo().getId());
            startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the plain click does not fire as well.
            showMenu(books.get(getAdapterPosition()));
            return true;
        }
    }
}
