/*
 * Shows recently updated books as cover-only cells in a RecyclerView and reports a tap as the book
 * id. Unlike the other home adapters it sets no name or rating text and requests no crop when
 * loading the cover.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.common.BookInfo;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

public class HotUpdateBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries must be BookInfo; onBindViewHolder casts each without checking, and every entry is
     * shown.
     */
    private ArrayList<Object> items;
    private HotUpdateClickListener listener;

    HotUpdateBookAdapter(ArrayList<Object> items, HotUpdateClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotUpdateBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot_update, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderIndex) {
        if (holder instanceof HotUpdateBookHolder) {
            final BookInfo info = (BookInfo) items.get(holderIndex);
            HotUpdateBookHolder bookHolder = (HotUpdateBookHolder) holder;
            // The id goes into the tag on each bind so a recycled cell reports its current book;
            // the click handler reads it back as a String.
            bookHolder.rootView.setTag(info.getId());
            bookHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHotUpdateBookClick((String) view.getTag());
                }
            });
            // With no transformation requested, Glide picks its fitting from the ImageView's own
            // scaleType.
            Glide.with(bookHolder.coverView).load(info.getCover()).into(bookHolder.coverView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface HotUpdateClickListener {
        void onHotUpdateBookClick(String bookId);
    }

    class HotUpdateBookHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootView;
        private ImageView coverView;

        HotUpdateBookHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            coverView = itemView.findViewById(R.id.book_cover);
        }
    }
}
