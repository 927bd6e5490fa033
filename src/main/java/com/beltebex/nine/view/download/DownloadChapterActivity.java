/*
 * Runs a one-at-a-time download queue over a book's chapter list. The chapter presenter fills the
 * list through showDownloadChapters, and the download button turns checked rows into Realm chapter
 * rows and appends them to queue. downloadNext takes the head into downloading, marks it 2 and
 * asks the download presenter for its chapter info. onChapterInfo fetches the pictures on a worker
 * thread, and onPicturesSaved stores their paths, marks the chapter 3 and starts the next one.
 * showError puts a failing chapter back to 1 and also moves on; a non-null downloading means a
 * chapter is in progress.
 */
package com.beltebex.nine.view.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.download.DownloadPresenter;
import com.beltebex.nine.download.DownloadPresenterImpl;
import com.beltebex.nine.download.DownloadView;
import com.beltebex.nine.entity.content.NewContentResponseEntity;
import com.beltebex.nine.entity.content.PicEntity;
import com.beltebex.nine.entity.download.BookInfoRealmEntity;
import com.beltebex.nine.entity.download.ChapterInfoRealmEntity;
import com.beltebex.nine.entity.download.DownloadChapterEntity;
import com.beltebex.nine.entity.download.DownloadChapterResponseEntity;
import com.beltebex.nine.entity.download.DownloadPicUrlEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.RealmObject;

/**
 * Picks chapters of a book (extra "book_id") and downloads them, one after the other: each
 * chapter's pictures go to files in the book's download folder, and the book and chapter rows in
 * Realm keep the status (1 waiting, 2 downloading, 3 downloaded). Downloaded chapters show
 * checked and cannot be picked again.
 */
public class DownloadChapterActivity extends BaseActivity implements DownloadChapterView, DownloadView, View.OnClickListener {
    /**
     * Must be set by the time onCreate calls loadChapters, right after the presenters are
     * constructed.
     */
    private DownloadChapterPresenter chapterPresenter;
    private DownloadPresenter downloadPresenter;
    private String bookId;
    /**
     * Null until a successful chapter list arrives; the download button does nothing before that.
     */
    private DownloadChapterResponseEntity book;
    private final List<DownloadChapterEntity> chapters = new ArrayList<>();
    /**
     * Rows waiting to download, taken from the front.
     */
    private final List<ChapterInfoRealmEntity> queue = new ArrayList<>();
    /**
     * The chapter in progress, or null when the queue is idle; onClick starts the queue only while
     * this is null.
     */
    private ChapterInfoRealmEntity downloading;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView titleView, errorView;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_chapter);
        bookId = getIntent().getStringExtra("book_id");
        titleView = findViewById(R.id.download_book_name);
        errorView = findViewById(R.id.download_error);
        loading = findViewById(R.id.download_loading);
        findViewById(R.id.download_start).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.download_chapters);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChapterAdapter();
        list.setAdapter(adapter);

        new DownloadPresenterImpl(this);
        new DownloadChapterPresenterImpl(this);
        chapterPresenter.loadChapters(bookId);
    }

    @Override
    protected void onDestroy() {
        chapterPresenter.onDestroy();
        downloadPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void accept(DownloadChapterPresenter presenter) {
        chapterPresenter = presenter;
    }

    @Override
    public void setPresenter(DownloadPresenter presenter) {
        downloadPresenter = presenter;
    }

    @Override
    public void showDownloadChapters(final DownloadChapterResponseEntity result, final String error, boolean isNetworkError) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.GONE);
                // Any error_code other than success counts as an error. With no result the passed
                // error text is shown, otherwise the server's error_msg.
                if (result == null || !"success".equals(result.getError_code())) {
                    errorView.setText(result == null ? error : result.getError_msg());
                    errorView.setVisibility(View.VISIBLE);
                    return;
                }
                book = result;
                titleView.setText(result.getBook_name());
                chapters.clear();
                chapters.addAll(result.getList());
                showDownloaded();
            }
        });
    }

    private void showDownloaded() {
        for (DownloadChapterEntity chapter : chapters) {
            // One Realm query per chapter. Only status 3 counts, so waiting and running chapters
            // stay pickable.
            ChapterInfoRealmEntity row = RealmRepository.getInstance().queryChapterInfo(bookId, chapter.getId());
            chapter.setDownload(row != null && row.getStatus() == 3);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The download button: the checked chapters join the queue as waiting.
     */
    @Override
    public void onClick(View v) {
        if (book == null) {
            return;
        }
        BookInfoRealmEntity bookRow = RealmRepository.getInstance().queryBookInfo(bookId);
        List<RealmObject> newRows = new ArrayList<>();
        // The book row is created only the first time this book is downloaded; new rows go into
        // newRows for saveDownload to add.
        if (bookRow == null) {
            bookRow = new BookInfoRealmEntity();
            bookRow.setBookId(bookId);
            bookRow.setLang(SharedPrefs.getInstance().getString2("language"));
            newRows.add(bookRow);
        }
        final BookInfoRealmEntity bookInfo = bookRow;
        final List<ChapterInfoRealmEntity> picked = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            DownloadChapterEntity chapter = chapters.get(i);
            // Unchecked rows and finished downloads are skipped. An existing row, for example one
            // left waiting after a failure, is reused rather than duplicated.
            if (!chapter.isChecked() || chapter.isDownload()) {
                continue;
            }
            ChapterInfoRealmEntity row = RealmRepository.getInstance().queryChapterInfo(bookId, chapter.getId());
            if (row == null) {
                row = new ChapterInfoRealmEntity();
                newRows.add(row);
            }
            // sort holds the list index here, and the Runnable below uses it to find the chapter
            // again: a row picked at index 7 reads chapters.get(7).
            row.setSort(i);
            picked.add(row);
        }
        RealmRepository.getInstance().saveDownload(bookInfo, newRows, new Runnable() {
            @Override
            public void run() {
                // The book's details are copied both to the book row and to each picked chapter
                // row.
                bookInfo.setBookName(book.getBook_name());
                bookInfo.setAuthor(book.getAuthor());
                bookInfo.setCoverPath(book.getCover());
                bookInfo.setUrl(book.getBook_url());
                bookInfo.setCopy_limit(book.getCopy_limit());
                for (ChapterInfoRealmEntity row : picked) {
                    DownloadChapterEntity chapter = chapters.get(row.getSort());
                    row.setBookId(bookId);
                    row.setChapterId(chapter.getId());
                    row.setChapterName(chapter.getTitle());
                    row.setNo(chapter.getNo());
                    row.setUrl(chapter.getUrl());
                    row.setBookName(book.getBook_name());
                    row.setAuthor(book.getAuthor());
                    row.setCover(book.getCover());
                    row.setBookUrl(book.getBook_url());
                    row.setCopy_limit(book.getCopy_limit());
                    // Every picked row starts at 1, waiting, whatever status it had before.
                    row.setStatus(1);
                }
            }
        });
        // If a chapter is already downloading, the new rows wait behind it and downloadNext
        // reaches them when it finishes.
        queue.addAll(picked);
        if (downloading == null) {
            downloadNext();
        }
    }

    private void downloadNext() {
        // Pops the front row, or sets downloading to null when the queue is empty, which marks the
        // queue idle for the next button press.
        downloading = queue.isEmpty() ? null : queue.remove(0);
        // Refreshing here also shows the chapter that just finished as checked and disabled.
        showDownloaded();
        if (downloading != null) {
            // Status 2 is written before the request, and showError puts a failing chapter back to
            // 1.
            setStatus(downloading, 2);
            downloadPresenter.downloadChapter(downloading.getChapterId());
        }
    }

    private void setStatus(final ChapterInfoRealmEntity row, final int status) {
        // An empty row list means only the status change in the Runnable is saved.
        RealmRepository.getInstance().saveDownload(RealmRepository.getInstance().queryBookInfo(bookId),
                Collections.<RealmObject>emptyList(), new Runnable() {
                    @Override
                    public void run() {
                        row.setStatus(status);
                    }
                });
    }

    /**
     * Saves the chapter's pictures as files off the main thread, then keeps them in Realm.
     */
    @Override
    public void onChapterInfo(final NewContentResponseEntity chapterInfo) {
        // Captured at call time because downloading moves on once the next chapter starts; the
        // worker and onPicturesSaved use this row.
        final ChapterInfoRealmEntity row = downloading;
        final List<PicEntity> pictures = chapterInfo.getInfo().getPic_list();
        // One folder per chapter id inside the book's download folder.
        final File folder = new File(DownloadFileUtils.getInstance().getDownloadSubDir(bookId), row.getChapterId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> files = new ArrayList<>();
                try {
                    folder.mkdirs();
                    for (int i = 0; i < pictures.size(); i++) {
                        // Files are named by their 1-based position in pic_list, so the third
                        // picture becomes folder/3.
                        File file = new File(folder, String.valueOf(i + 1));
                        try (InputStream in = new URL(pictures.get(i).getPic_path()).openStream()) {
                            DownloadFileUtils.copy(in, file);
                        }
                        files.add(file.getPath());
                    }
                } catch (IOException e) {
                    files.clear();
                }
                // Back to the main thread, where the queue and the views are changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPicturesSaved(row, chapterInfo, files);
                    }
                });
            }
        }).start();
    }

    private void onPicturesSaved(final ChapterInfoRealmEntity row, final NewContentResponseEntity chapterInfo,
                                 final List<String> files) {
        // An empty list covers both a failed fetch and a chapter with no pictures; showError then
        // resets the chapter to waiting and moves on.
        if (files.isEmpty()) {
            showError(getString(R.string.download_failed, row.getChapterName()));
            return;
        }
        List<RealmObject> pictureRows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            DownloadPicUrlEntity picture = new DownloadPicUrlEntity();
            picture.setBookId(bookId);
            picture.setChapterId(row.getChapterId());
            // order is 0-based while file names are 1-based, so file 1 has order 0.
            picture.setOrder(i);
            picture.setPath(files.get(i));
            pictureRows.add(picture);
        }
        RealmRepository.getInstance().saveDownload(RealmRepository.getInstance().queryBookInfo(bookId), pictureRows,
                new Runnable() {
                    @Override
                    public void run() {
                        // Total and current are both the file count, since only a complete chapter
                        // reaches this point.
                        row.setTotalPicSize(files.size());
                        row.setCurrentPicSize(files.size());
                        row.setStatus(3);
                        // what the reader shows of a downloaded chapter, without asking chapter/info/
                        NewContentResponseEntity.InfoBean info = chapterInfo.getInfo();
                        row.setPreId(info.getPrev() == null ? null : info.getPrev().getId());
                        row.setNextId(info.getNext() == null ? null : info.getNext().getId());
                        row.setShow_ads(chapterInfo.getShow_ads());
                    }
                });
        downloadNext();
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * A chapter that fails stays waiting and the next one starts.
     */
    @Override
    public void showError(String message) {
        ToastUtils.getInstance().showShortMessage(message);
        // With nothing downloading, only the toast shows.
        if (downloading != null) {
            setStatus(downloading, 1);
            downloadNext();
        }
    }

    private class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_chapter, parent, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag, set in onBindViewHolder, ties the recycled row to the chapter it
                    // currently shows.
                    DownloadChapterEntity chapter = (DownloadChapterEntity) v.getTag();
                    // The model is flipped first and the box is then set from it, so the box
                    // matches the model after the click.
                    chapter.setChecked(!chapter.isChecked());
                    ((CheckBox) v).setChecked(chapter.isChecked());
                }
            });
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DownloadChapterEntity chapter = chapters.get(position);
            // The row root is cast to CheckBox, so item_download_chapter must be a CheckBox.
            CheckBox row = (CheckBox) holder.itemView;
            row.setTag(chapter);
            row.setText(chapter.getTitle());
            // A downloaded chapter shows checked and disabled, so it cannot be clicked; its
            // isChecked value stays as the user left it.
            row.setChecked(chapter.isChecked() || chapter.isDownload());
            row.setEnabled(!chapter.isDownload());
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
