/*
 * Binds each chapter to a check-box row and records the checked chapters in selected, the list
 * DeleteDownloadTaskActivity reads to count and delete them. Clicks from the rows and from the
 * activity's confirm button both reach handleClick.
 */
package com.beltebex.nine.view.download.delete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.download.ChapterInfoRealmEntity;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters that can be deleted, each with a check box, and the delete button.
 */
public class DeleteTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DeleteDownloadTaskActivity activity;
    private final List<ChapterInfoRealmEntity> tasks;
    /**
     * Holds the checked chapters in click order. Matching uses the entity's equals, and the
     * activity reads this list directly.
     */
    final List<ChapterInfoRealmEntity> selected = new ArrayList<>();

    DeleteTaskListAdapter(DeleteDownloadTaskActivity activity, List<ChapterInfoRealmEntity> tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    /**
     * A row checks or unchecks its chapter; the delete button asks to delete the checked ones.
     */
    public void handleClick(View view) {
        // The confirm button is told apart by its id. With nothing checked it does nothing, so the
        // dialog never asks to delete zero chapters.
        if (view.getId() == R.id.delete_confirm) {
            if (!selected.isEmpty()) {
                activity.showConfirmDialog();
            }
            return;
        }
        // onBindViewHolder stores the chapter in the row's tag, so a click can find its chapter.
        ChapterInfoRealmEntity task = (ChapterInfoRealmEntity) view.getTag();
        // remove returns false when the chapter was not checked, so one call unchecks a checked
        // chapter and otherwise checks it.
        if (!selected.remove(task)) {
            selected.add(task);
        }
        ((CheckBox) view).setChecked(selected.contains(task));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_task, parent, false);
        row.setOnClickListener(new DeleteTaskClickListener(this));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChapterInfoRealmEntity task = tasks.get(position);
        CheckBox row = (CheckBox) holder.itemView;
        row.setTag(task);
        row.setText(task.getChapterName());
        // The checked state comes from selected, not from the recycled view, so a reused row shows
        // its new chapter's state.
        row.setChecked(selected.contains(task));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
