/*
 * Shows a book's chapter download tasks from a live Realm collection. With auto-update on, the
 * list redraws as rows change status or go away. Each row carries its chapter in its tag, and
 * onItemClick reads it back to open the chapter or to ask the activity about downloading again.
 */
package com.beltebex.nine.view.download.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.AdManager;
import com.beltebex.nine.entity.download.ChapterInfoRealmEntity;
import com.modyolo.nine.R;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * A book's download tasks: chapter name and status, redrawn as the download changes them.
 */
public class DownloadTaskListAdapter extends RealmRecyclerViewAdapter<ChapterInfoRealmEntity, DownloadTaskListAdapter.TaskHolder> {

    DownloadTaskListAdapter(Context context, OrderedRealmCollection<ChapterInfoRealmEntity> data) {
        // The third argument turns on auto-update, so Realm changes to data notify the adapter
        // without any call from the activity.
        super(context, data, true);
    }

    /**
     * A downloaded chapter opens in the reader; any other asks whether to download it again.
     */
    public static void onItemClick(View view) {
        ChapterInfoRealmEntity task = (ChapterInfoRealmEntity) view.getTag();
        // The cast holds because rows are inflated with the adapter's context, which
        // DownloadTaskListActivity passes as itself.
        DownloadTaskListActivity activity = (DownloadTaskListActivity) view.getContext();
        // Only status 3, the value bound to the complete text below, counts as downloaded. Waiting
        // and downloading chapters both get the dialog.
        if (task.getStatus() == 3) {
            AdManager.openChapter(activity, task.getBookId(), task.getChapterId(), task.getAuthor(), task.getBookName(),
                    task.getCover(), task.getBookUrl(), task.getCopy_limit(), task.getShow_ads(), -1);
        } else {
            activity.showUnfinishedDialog();
        }
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_download_task, parent, false);
        row.setOnClickListener(DownloadTaskClickListener.INSTANCE);
        return new TaskHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        ChapterInfoRealmEntity task = getData().get(position);
        holder.itemView.setTag(task);
        // Status 3 shows as complete and 2 as downloading. Any other value, including 0, shows as
        // waiting.
        holder.name.setText(task.getChapterName());
        holder.status.setText(task.getStatus() == 3 ? R.string.download_status_complete
                : task.getStatus() == 2 ? R.string.download_status_downloading : R.string.download_status_waiting);
    }

    @Override
    public int getItemCount() {
        // getData() is null when no collection is set, and the list then has zero rows.
        return getData() == null ? 0 : getData().size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        TaskHolder(View row) {
            super(row);
            name = row.findViewById(R.id.task_chapter_name);
            status = row.findViewById(R.id.task_status);
        }
    }
}
