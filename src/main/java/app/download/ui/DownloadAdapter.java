/*
 * Lists downloaded books from a Realm collection in a RecyclerView, with one placeholder row when
 * the collection is null or empty. getItemCount and getItemViewType must agree: an empty
 * collection gives one row of type 0, and data gives one row of type 1 per book.
 * onCreateViewHolder picks NoDataHolder or BookHolder from that type. A finished book shows its
 * download count and folder size, while an unfinished one shows a progress bar. Tapping a book row
 * posts its BookInfoRealmEntity on the default EventBus for a subscriber to handle.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.entity.download.BookInfoRealmEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.modyolo.nine.R;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;

public class DownloadAdapter extends RealmRecyclerViewAdapter<BookInfoRealmEntity, RecyclerView.ViewHolder> {

    /**
     * autoUpdate is passed unchanged to RealmRecyclerViewAdapter.
     */
    DownloadAdapter(@NonNull Context context, @Nullable OrderedRealmCollection<BookInfoRealmEntity> data, boolean autoUpdate) {
        super(context, data, autoUpdate);
    }

    /**
     * A null or empty collection still yields one row, so the placeholder can be shown. For
     * example, 0 books give 1 row and 3 books give 3 rows.
     */
    @Override
    public int getItemCount() {
        if (getData() == null) {
            return 1;
        }
        if (getData().size() == 0) {
            return 1;
        }
        return getData().size();
    }

    /**
     * The position is ignored: while data exists every row is a book row, and type 0 is used only
     * for the lone placeholder row.
     */
    @Override
    public int getItemViewType(int position) {
        if (getData() == null) {
            return 0;
        }
        if (getData().size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoDataHolder) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.image.setImageResource(R.drawable.ic_place_holder_no_cmt);
            noDataHolder.title.setText(R.string.download_no_content);
            noDataHolder.subtitle.setText("");
            // INVISIBLE hides the placeholder's button but keeps its space in the layout.
            noDataHolder.button.setVisibility(View.INVISIBLE);
        } else if (holder instanceof BookHolder && getData() != null) {
            BookInfoRealmEntity entity = getData().get(position);
            // A null entity returns early, so a recycled holder keeps whatever it showed before.
            if (entity == null) {
                return;
            }
            BookHolder bookHolder = (BookHolder) holder;

            Glide
                    .with(bookHolder.cover)
                    .load(entity.getCoverPath())
                    .centerCrop()
                    .into(bookHolder.cover);
            bookHolder.name.setText(entity.getBookName());
            // A book counts as finished when downloaded equals selected, for example 5 of 5. This
            // also holds for 0 of 0.
            if (entity.getTotalNumberOfSelected() == entity.getTotalNumberOfDownloaded()) {
                bookHolder.completed.setVisibility(View.VISIBLE);
                bookHolder.progressBar.setVisibility(View.GONE);
                bookHolder.completed.setText(context.getString(R.string.download_book_complete, String.valueOf(entity.getTotalNumberOfDownloaded())));
                DownloadFileUtils fileUtils = DownloadFileUtils.getInstance();
                File bookFolder = fileUtils.getDownloadSubDir(entity.getBookId());
                // The folder size is measured on disk each time the row is bound.
                long length = fileUtils.getFolderSize(bookFolder);
                bookHolder.size.setText(context.getString(R.string.download_book_complete, fileUtils.formatFileSize(length)));
            } else {
                bookHolder.completed.setVisibility(View.GONE);
                bookHolder.progressBar.setVisibility(View.VISIBLE);
                // The bar's maximum is the selected count, so 3 downloaded of 10 selected fills
                // 30%.
                bookHolder.progressBar.setMax(entity.getTotalNumberOfSelected());
                bookHolder.progressBar.setProgress(entity.getTotalNumberOfDownloaded());
                bookHolder.size.setText(context.getString(R.string.download_book_downloading, String.valueOf(entity.getTotalNumberOfDownloaded()), String.valueOf(entity.getTotalNumberOfSelected())));
            }

            // The entity is stored in the row's tag, so the click handler posts whatever entity
            // the row was last bound to.
            bookHolder.root.setTag(entity);
            bookHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(v.getTag());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NoDataHolder(LayoutInflater.from(context).inflate(R.layout.no_data_layout, parent, false));
        } else {
            return new BookHolder(LayoutInflater.from(context).inflate(R.layout.fragment_download_item, parent, false));
        }
    }

    /**
     * Views of no_data_layout, used for the single placeholder row.
     */
    private class NoDataHolder extends RecyclerView.ViewHolder {
        private TextView title, subtitle;
        private ImageView image;
        private Button button;

        private NoDataHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text1);
            subtitle = itemView.findViewById(R.id.text2);
            image = itemView.findViewById(R.id.no_data_image);
            button = itemView.findViewById(R.id.no_data_button);

        }
    }

    /**
     * Views of fragment_download_item, used for each book row.
     */
    private class BookHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout root;
        private ImageView cover;
        private TextView name;
        private TextView completed;
        private ProgressBar progressBar;
        private TextView size;

        private BookHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.book_root);
            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
            completed = itemView.findViewById(R.id.completed);
            progressBar = itemView.findViewById(R.id.progress_bar);
            size = itemView.findViewById(R.id.size);
        }
    }
}
