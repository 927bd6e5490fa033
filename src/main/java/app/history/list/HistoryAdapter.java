/*
 * Feeds a RecyclerView with reading-history rows, or with one placeholder row when the list is
 * empty. getItemCount and getItemViewType both key off the list size: an empty list gives one row
 * of type 0, and otherwise each entry gets a row of type 1. The networkError and noData flags pick
 * the placeholder's picture and text, and callers set them before asking for a rebind.
 * onItemClick, onItemLongClick and onRetryClick hand the row's tagged HistoryEntity, or a retry
 * request, to the HistoryAdapterListener given to the constructor.
 */
package app.history.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.entity.history.HistoryEntity;
import com.modyolo.nine.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these ids and onCreateViewHolder matches on them. They must differ
     * so that placeholder and entry rows are never recycled into each other.
     */
    private int emptyViewType = 0;

    private int itemViewType = 1;

    /**
     * Stored as the caller's own reference, not copied. getItemCount reads its size on every call,
     * so entries the caller adds or removes show up after the next notify.
     */
    private ArrayList<HistoryEntity> historyList;

    private HistoryAdapterListener listener;

    /**
     * Read only while the placeholder is bound. The setters do not refresh the list, so a caller
     * must notify the adapter after changing a flag. When both flags are set, networkError wins
     * over noData.
     */
    private boolean networkError;

    private boolean noData;

    HistoryAdapter(ArrayList<HistoryEntity> historyList, HistoryAdapterListener historyAdapterListener) {
        this.historyList = historyList;
        this.listener = historyAdapterListener;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    private boolean isNoData() {
        return noData;
    }

    public void onRetryClick(View view) {
        handleRetry(view);
    }

    private void handleRetry(View view) {
        listener.onRetry();
    }

    public void onItemClick(View view) {
        handleItemClick(view);
    }

    private void handleItemClick(View view) {
        // The cast relies on onBindViewHolder having tagged the row's root view with its
        // HistoryEntity. An untagged view passes null, and a view tagged with some other object
        // throws ClassCastException.
        listener.onItemClicked((HistoryEntity)view.getTag());
    }

    @Override
    public int getItemCount() {
        // An empty list yields exactly one row, the placeholder; rows already shown stay on an error.
        return historyList.size() == 0 ? 1 : historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return historyList.size() == 0 ? emptyViewType : itemViewType;
    }

    public boolean onItemLongClick(View view) {
        return handleItemLongClick(view);
    }

    /**
     * Returning true marks the long press as consumed, so Android does not also deliver an
     * ordinary click for it.
     */
    private boolean handleItemLongClick(View view) {

        listener.onItemLongClicked((HistoryEntity)view.getTag());

        return true;

    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder checks a network error first, which shows a retry button wired to this
        // adapter. No data comes next and shows the empty-history text, and anything else shows a
        // generic message. Messages are reset to empty so a recycled placeholder drops its old
        // text, and hidden buttons use INVISIBLE so they keep their space.
        if (holder instanceof EmptyViewHolder) {
            if (isNetworkError()) {

                ((EmptyViewHolder)holder).image.setImageResource(R.drawable.ic_place_holder_no_network);
                ((EmptyViewHolder)holder).title.setText(R.string.no_network_place_holder_msg);
                ((EmptyViewHolder)holder).message.setText(R.string.no_network_place_holder_msg_2);
                ((EmptyViewHolder)holder).button.setText(R.string.no_network_place_holder_button);
                ((EmptyViewHolder)holder).button.setVisibility(View.VISIBLE);
                ((EmptyViewHolder)holder).button.setOnClickListener(new HistoryViewClickListener(this));

            } else if (isNoData()) {

                ((EmptyViewHolder)holder).image.setImageResource(R.drawable.ic_place_holder_no_cmt);
                ((EmptyViewHolder)holder).title.setText(R.string.history_no_data);
                ((EmptyViewHolder)holder).message.setText("");
                ((EmptyViewHolder)holder).button.setVisibility(View.INVISIBLE);

            } else {

                ((EmptyViewHolder)holder).image.setImageResource(R.drawable.ic_place_holder_no_message);
                ((EmptyViewHolder)holder).title.setText(R.string.place_holder_msg_1);
                ((EmptyViewHolder)holder).message.setText("");
                ((EmptyViewHolder)holder).button.setVisibility(View.INVISIBLE);

            }
        } else if (holder instanceof ItemViewHolder) {

            // This branch is reached only with a non-empty list, where position is below its size.
            // Later, the chapter title has every occurrence of the book name removed, then its
            // first space: "Book 3 Chapter 2" with name "Book 3" becomes " Chapter 2" and then
            // "Chapter 2". If getName() is null, the replace throws and the catch shows the raw
            // title.
            HistoryEntity history = historyList.get(position);

            // Each bind sets a fresh tag and fresh listeners, replacing whatever the recycled
            // holder carried for its previous entry.
            String cover = history.getCover();
            ((ItemViewHolder)holder).rootView.setTag(history);
            ((ItemViewHolder)holder).rootView.setOnClickListener(new HistoryClickListener(this));
            ((ItemViewHolder)holder).rootView.setOnLongClickListener(new HistoryLongClickListener(this));
            // Glide.with(view) ties the request to that view's lifecycle. Loading into the same
            // ImageView clears the previous request, so a recycled row does not show a stale
            // cover.
            Glide
                    .with(((ItemViewHolder)holder).cover)
                    .load(cover)
                    .centerCrop()
                    .into(((ItemViewHolder)holder).cover);
            ((ItemViewHolder)holder).bookName.setText(history.getName());
            ((ItemViewHolder)holder).author.setText(history.getAuthor());
            // Show the chapter title without the leading book name
            try {
                ((ItemViewHolder)holder).lastChapterTitle.setText(history.getTitle() == null ? "" : history.getTitle().replace(history.getName(), "").replaceFirst(" ", ""));
            } catch (Exception e) {
                ((ItemViewHolder)holder).lastChapterTitle.setText(history.getTitle() != null ? history.getTitle() : "");
            }
            ((ItemViewHolder)holder).lastReadTime.setText(history.getAdd_time());

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than emptyViewType gets the history-entry layout. The layout is
        // inflated with attachToRoot false because RecyclerView attaches rows itself.
        if (emptyViewType == viewType) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_history_item, parent, false));
        }

    }

    /**
     * onItemClicked and onItemLongClicked receive whatever entity was read from the row's tag.
     */
    interface HistoryAdapterListener {
        void onRetry();
        void onItemClicked(HistoryEntity historyEntity);
        void onItemLongClicked(HistoryEntity historyEntity);
    }

    /**
     * Looks up the entry row's child views once per inflated row, so binding does no findViewById
     * calls.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootView;
        private ImageView cover;
        private TextView bookName;
        private TextView author;
        private TextView lastChapterTitle;
        private TextView lastReadTime;

        private ItemViewHolder(View itemView) {

            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            cover = itemView.findViewById(R.id.book_cover);
            bookName = itemView.findViewById(R.id.book_name);
            author = itemView.findViewById(R.id.author);
            lastChapterTitle = itemView.findViewById(R.id.last_read_chapter_title);
            lastReadTime = itemView.findViewById(R.id.last_read_time);

        }

    }

    /**
     * Holds the placeholder layout's picture, two text lines and action button, each looked up
     * once per inflated row.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView message;
        private ImageView image;
        private Button button;

        private EmptyViewHolder(View itemView) {

            super(itemView);

            title = itemView.findViewById(R.id.text1);
            message = itemView.findViewById(R.id.text2);
            image = itemView.findViewById(R.id.no_data_image);
            button = itemView.findViewById(R.id.no_data_button);

        }

    }

}
