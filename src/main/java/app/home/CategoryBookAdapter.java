/*
 * Binds book entries to grid cells in a RecyclerView and reports taps by book id. Each cell's root
 * view carries the book id as its tag, and the click handler reads that tag back, so the id
 * reported matches the cell's latest binding even after recycling. The number of visible cells is
 * capped using a column count read from resources.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.common.BookInfo;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;

public class CategoryBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Entries must be BookInfo instances; onBindViewHolder casts each one unchecked and throws
     * ClassCastException otherwise.
     */
    private ArrayList<Object> items;
    private CategoryBookClickListener listener;

    CategoryBookAdapter(Context context, ArrayList<Object> items, CategoryBookClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderIndex) {
        if (holder instanceof CategoryBookHolder) {
            final BookInfo info = (BookInfo) items.get(holderIndex);
            CategoryBookHolder bookHolder = (CategoryBookHolder) holder;
            // The tag is rewritten on every bind so a recycled view reports the book it now shows;
            // the click handler casts it back to String.
            bookHolder.rootView.setTag(info.getId());
            bookHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCategoryBookClick((String) view.getTag());
                }
            });
            Glide.with(bookHolder.coverView).load(info.getCover()).centerCrop().into(bookHolder.coverView);
            bookHolder.nameView.setText(info.getName());
        }
    }

    @Override
    public int getItemCount() {
        // Show at most two rows of the category grid
        int maxItems = context.getResources().getInteger(R.integer.category_column_num) * 2;
        // With a column count of 3 the cap is 6: ten items show 6, four items show 4, and an empty
        // list shows none.
        if (items.size() < maxItems) {
            return items.size();
        }
        return maxItems;
    }

    interface CategoryBookClickListener {
        void onCategoryBookClick(String bookId);
    }

    class CategoryBookHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootView;
        private ImageView coverView;
        private TextView nameView;

        CategoryBookHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            coverView = itemView.findViewById(R.id.book_cover);
            nameView = itemView.findViewById(R.id.book_name);
        }
    }
}
