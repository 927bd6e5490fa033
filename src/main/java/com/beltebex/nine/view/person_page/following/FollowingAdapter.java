/*
 * Turns one shared list into RecyclerView rows, where each item's class picks a view type and that
 * type picks the layout and holder. The loading, no-network, empty and privacy rows all reuse
 * no_data_layout and differ only in the text, image and button that onBindViewHolder sets. Book
 * rows load their cover with Glide and show the book's name. Taps on a book row and on the retry
 * button go back to the owner through AdapterListener. The adapter keeps the caller's list rather
 * than a copy, so the owner edits that list to change what is shown.
 */
package com.beltebex.nine.view.person_page.following;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.entity.common.EntityReload;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * Mixed list of followed books and placeholder rows: loading, no network, empty, load more, no
 * more and privacy. Each item's class picks its row type.
 */
class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list, stored as given. getItemCount, getItemViewType and
     * onBindViewHolder all read it directly, so items the owner adds or removes show up here.
     */
    private ArrayList<Object> items;
    /**
     * Not checked for null: book-row taps and retry presses call it directly.
     */
    private AdapterListener listener;

    FollowingAdapter(ArrayList<Object> items, AdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Placeholder entries count as rows. For example, three books plus one EntityLoadMore
        // gives 4.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These type numbers must match onCreateViewHolder. An item of any other class gets type
        // 6, the privacy placeholder.
        if (items.get(position) instanceof EntityLoading)
            return 0;
        else if (items.get(position) instanceof BookshelfEntity)
            return 1;
        else if (items.get(position) instanceof EntityReload)
            return 2;
        else if (items.get(position) instanceof EntityNoData)
            return 3;
        else if (items.get(position) instanceof EntityLoadMore)
            return 4;
        else if (items.get(position) instanceof EntityNoMore)
            return 5;
        else
            return 6;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading, no-network, empty and privacy rows share no_data_layout, so each branch sets
        // every view it uses, including button visibility.
        if (holder instanceof LoadingHolder){
            ((LoadingHolder) holder).imageView.setImageResource(R.drawable.ic_place_holder_no_message);
            ((LoadingHolder) holder).titleView.setText(R.string.place_holder_msg_1);
            ((LoadingHolder) holder).subtitleView.setText("");
            ((LoadingHolder) holder).actionButton.setVisibility(View.INVISIBLE);
        }
        if (holder instanceof NoFollowingHolder){
            ((NoFollowingHolder) holder).titleView.setText(R.string.person_no_following_msg_1);
            ((NoFollowingHolder) holder).subtitleView.setText("");
            ((NoFollowingHolder) holder).imageView.setImageResource(R.drawable.ic_place_holder_no_cmt);
            ((NoFollowingHolder) holder).actionButton.setVisibility(View.INVISIBLE);
        }
        if (holder instanceof FollowingHolder){
            // Positions of type 1 always hold a BookshelfEntity, so this cast holds.
            BookshelfEntity entity = (BookshelfEntity) items.get(position);
            // Glide is given the cover view itself, so a new load into a recycled view takes the
            // place of the one started for its earlier item.
            com.bumptech.glide.Glide.with(((FollowingHolder) holder).coverView)
                    .load(entity.getInfo().getCover())
                    .centerCrop()
                    .into(((FollowingHolder) holder).coverView);
            ((FollowingHolder) holder).nameView.setText(entity.getInfo().getName());
            ((FollowingHolder) holder).rootView.setTag(position);
            ((FollowingHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is always set to an Integer just before this listener is attached,
                    // so the unboxing has a value.
                    listener.onItemClick((Integer) v.getTag());
                }
            });
        }
        // Only this placeholder shows its button, and it calls onRetry rather than onItemClick.
        if (holder instanceof NoNetworkHolder){
            ((NoNetworkHolder) holder).titleView.setText(R.string.no_network_place_holder_msg_2);
            ((NoNetworkHolder) holder).imageView.setImageResource(R.drawable.ic_place_holder_no_network);
            ((NoNetworkHolder) holder).retryButton.setVisibility(View.VISIBLE);
            ((NoNetworkHolder) holder).retryButton.setText(R.string.no_network_place_holder_button);
            ((NoNetworkHolder) holder).retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner decides what retrying means. The adapter only reports the press.
                    listener.onRetry();
                }
            });
        }

        // Same shared layout, so the image, title, subtitle and button are all set again here.
        // Otherwise a recycled holder could keep values from another placeholder.
        if (holder instanceof PrivacyHolder){
            ((PrivacyHolder) holder).imageView.setImageResource(R.drawable.ic_place_holder_no_cmt);
            ((PrivacyHolder) holder).titleView.setText(R.string.person_privacy);
            ((PrivacyHolder) holder).subtitleView.setText("");
            ((PrivacyHolder) holder).actionButton.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType numbers mirror getItemViewType. Type 6 and any unknown value fall to
        // PrivacyHolder.
        if (viewType == 0)
            return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
        else if (viewType == 1)
            return new FollowingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_following, parent, false));
        else if (viewType == 2)
            return new NoNetworkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
        else if (viewType == 3)
            return new NoFollowingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
        else if (viewType == 4)
            return new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
        else if (viewType == 5)
            return new NoMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_more, parent, false));
        else return new PrivacyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false));
    }



    /**
     * Binds the four views of no_data_layout by id. NoFollowingHolder and PrivacyHolder look up
     * the same ids, so the three bind the same way with different resources.
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {
        private TextView titleView, subtitleView;
        private ImageView imageView;
        private Button actionButton;


        /**
         * Any id missing from the inflated layout leaves its field null, and onBindViewHolder
         * would then fail on it.
         */
        private LoadingHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text1);
            subtitleView = itemView.findViewById(R.id.text2);
            imageView = itemView.findViewById(R.id.no_data_image);
            actionButton = itemView.findViewById(R.id.no_data_button);
        }
    }

    /**
     * Load-more and no-more rows are static layouts with nothing to bind.
     */
    private class NoMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Built from view_no_more, and onBindViewHolder has no branch for it.
         */
        private NoMoreHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the three views of item_person_following. rootView takes the click listener, so the
     * whole row reacts to a tap, not just the cover or name.
     */
    private class FollowingHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootView;
        private ImageView coverView;
        private TextView nameView;

        /**
         * The ids root_view, book_cover and book_name must exist in item_person_following, or the
         * binding in onBindViewHolder fails on a null view.
         */
        private FollowingHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            coverView = itemView.findViewById(R.id.book_cover);
            nameView = itemView.findViewById(R.id.book_name);
        }
    }

    /**
     * Built for EntityNoData items (type 3), which stand for a person who follows nothing.
     */
    private class NoFollowingHolder extends RecyclerView.ViewHolder {
        private TextView titleView, subtitleView;
        private ImageView imageView;
        private Button actionButton;


        private NoFollowingHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text1);
            subtitleView = itemView.findViewById(R.id.text2);
            imageView = itemView.findViewById(R.id.no_data_image);
            actionButton = itemView.findViewById(R.id.no_data_button);
        }
    }

    /**
     * Unlike the other placeholder holders, it keeps no subtitle view. Its titleView points at
     * text2, not text1.
     */
    private class NoNetworkHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        /**
         * Package-private rather than private, unlike the other holder fields. onBindViewHolder
         * sets its text, visibility and click listener on every bind.
         */
        Button retryButton;

        private NoNetworkHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is looked up but not kept; the message goes to text2
            itemView.findViewById(R.id.text1);
            titleView = itemView.findViewById(R.id.text2);
            imageView = itemView.findViewById(R.id.no_data_image);
            retryButton = itemView.findViewById(R.id.no_data_button);
        }
    }

    /**
     * Built from item_load_more and never bound. Whatever it shows comes from that layout alone.
     */
    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        private LoadMoreHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for type 6, which covers any item not matched by the other instanceof checks, as well
     * as any unknown viewType.
     */
    private class PrivacyHolder extends RecyclerView.ViewHolder {
        private TextView titleView, subtitleView;
        private ImageView imageView;
        private Button actionButton;

        private PrivacyHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text1);
            subtitleView = itemView.findViewById(R.id.text2);
            imageView = itemView.findViewById(R.id.no_data_image);
            actionButton = itemView.findViewById(R.id.no_data_button);
        }
    }

    /**
     * Implemented by the owner. onItemClick receives an adapter position, and onRetry fires from
     * the no-network row's button.
     */
    interface AdapterListener{
        /**
         * The position is the one recorded on the row at bind time. The owner uses it to index the
         * list it passed in.
         */
        void onItemClick(int position);
        void onRetry();
    }
}
