/*
 * Shows the feedback pictures in a RecyclerView, with one item per file in picFiles. While the
 * list size is not exactly three, an add item follows the pictures. Picture items load their file
 * with Glide and tag their delete button with that file. Clicks on either kind of item go through
 * small listener classes back to this adapter and then out to FeedbackAdapterListener, whose
 * implementer decides what to do. Only addPic and removePic change the list and redraw it.
 */
package com.beltebex.nine.view.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.io.File;
import java.util.ArrayList;

public class FeedbackPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item position equals the index in this list. Code that changes it directly must also call
     * notifyDataSetChanged.
     */
    public final ArrayList<File> picFiles;
    private final FeedbackAdapterListener listener;

    public FeedbackPicAdapter(FeedbackAdapterListener listener) {
        this.picFiles = new ArrayList<>();
        this.listener = listener;
    }

    private void handleDeletePic(View view) {
        // The file is the tag set in onBindViewHolder, so it always matches the position most
        // recently bound to that button.
        listener.onDeletePic((File) view.getTag());
    }

    private void handleAddPic(View view) {
        listener.onAddPic();
    }

    public void addPic(File picFile) {
        picFiles.add(picFile);
        // Redraws everything, because adding the third picture turns the last item from the add
        // item into a picture item.
        notifyDataSetChanged();
    }

    public void onDeletePicClick(View view) {
        handleDeletePic(view);
    }

    public void onAddPicClick(View view) {
        handleAddPic(view);
    }

    public void removePic(File picFile) {
        // Removes the first equal file. An absent file leaves the list unchanged, but the list is
        // still redrawn.
        picFiles.remove(picFile);
        notifyDataSetChanged();
    }

    // At most 3 pictures; below that an extra "add" item is shown at the end.
    @Override
    public int getItemCount() {
        if (picFiles.size() == 3) {
            return picFiles.size();
        } else {
            return picFiles.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (picFiles.size() == 3) {
            return 0;
        } else {
            // With one picture the count is 2, so position 1 is the add item (type 1) and position
            // 0 is a picture (type 0).
            return (position + 1 == getItemCount()) ? 1 : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, so picFiles is indexed only for picture holders and
        // never for the trailing add position.
        if (holder instanceof PicViewHolder) {
            final PicViewHolder picViewHolder = (PicViewHolder) holder;
            Glide.with(picViewHolder.picImage)
                .load(picFiles.get(position))
                .centerCrop()
                .into(picViewHolder.picImage);
            picViewHolder.deleteButton.setTag(picFiles.get(position));
            picViewHolder.deleteButton.setOnClickListener(new FeedbackDeletePicClickListener(this));
        } else if (holder instanceof AddPicViewHolder) {
            AddPicViewHolder addPicViewHolder = (AddPicViewHolder) holder;
            addPicViewHolder.addPicImage.setOnClickListener(new FeedbackAddPicClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the last-position case in getItemViewType yields type 1. Every other type inflates
        // a picture item.
        if (viewType == 1) {
            holder = new AddPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_add_pic, parent, false));
        } else {
            holder = new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_pic, parent, false));
        }
        return holder;
    }

    private class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView picImage;
        private ImageView deleteButton;

        PicViewHolder(View itemView) {
            super(itemView);
            this.picImage = itemView.findViewById(R.id.feed_pic);
            this.deleteButton = itemView.findViewById(R.id.delete_pic);
        }
    }

    private class AddPicViewHolder extends RecyclerView.ViewHolder {

        private ImageView addPicImage;

        AddPicViewHolder(View itemView) {
            super(itemView);
            this.addPicImage = itemView.findViewById(R.id.add_pic);
        }
    }

    interface FeedbackAdapterListener {
        void onAddPic();

        void onDeletePic(File file);
    }
}
