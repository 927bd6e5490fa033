/*
 * Binds a list of books to RecyclerView cells with cover, name and star rating, and forwards a tap
 * to the listener as the book id. The id is stored as the root view's tag on every bind and read
 * back on click, so recycled cells report the book they currently show.
 */
package app.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.common.BookInfo;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

public class OgBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every entry is displayed and must be a BookInfo, since binding casts it unchecked.
     */
    private ArrayList<Object> items;
    private OgBookClickListener listener;

    OgBookAdapter(ArrayList<Object> items, OgBookClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OgBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_og_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderIndex) {
        if (holder instanceof OgBookHolder) {
            final BookInfo info = (BookInfo) items.get(holderIndex);
            OgBookHolder bookHolder = (OgBookHolder) holder;
            bookHolder.rootView.setTag(info.getId());
            bookHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOgBookClick((String) view.getTag());
                }
            });
            // Glide ties the load to the cover view and center-crops the image to fill it.
            Glide.with(bookHolder.coverView).load(info.getCover()).centerCrop().into(bookHolder.coverView);
            bookHolder.nameView.setText(info.getName());
            // A null or empty rate_star maps to "0", giving zero stars; otherwise the string is
            // parsed, so "3" gives three stars and an unparsable value throws
            // NumberFormatException.
            bookHolder.ratingView.setRating(Float.valueOf(TextUtils.isEmpty(info.getRate_star()) ? "0" : info.getRate_star()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the id of the tapped book, taken from the cell's tag.
     */
    interface OgBookClickListener {
        void onOgBookClick(String bookId);
    }

    class OgBookHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootView;
        private ImageView coverView;
        private TextView nameView;
        private RatingBar ratingView;

        OgBookHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            coverView = itemView.findViewById(R.id.book_cover);
            nameView = itemView.findViewById(R.id.book_name);
            ratingView = itemView.findViewById(R.id.ratingBar);
        }
    }
}
