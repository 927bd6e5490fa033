/*
 * Hosts two tabs of chapter comments in a pager, plus a bar for publishing a new comment,
 * optionally with a gallery picture. Both buttons first require a stored token. The picture button
 * goes through a permission check, the gallery, and a copy into the cache on an io thread; the
 * copy becomes the preview and the pic field. Send disables itself and hands the trimmed text and
 * pic to the presenter. showUploadResult posts the answer to the UI thread through a runnable, and
 * handleResponse enables send again and, on success, resets the bar and reloads both tabs.
 */
package com.beltebex.nine.view.chapter_comment_list;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.login.ActivityLogin;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.modyolo.nine.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The comments of one chapter (extras book_id and chapter_id) in two tabs, hot and new, with a bar
 * to publish a comment, with a picture from the gallery if one is picked.
 */
public class ChapterCommentListActivity extends BaseActivity implements CommentListUploadView, View.OnClickListener {
    /**
     * Used both as the gallery request code and as the permission request code.
     */
    private static final int REQUEST_PICTURE = 1;

    private CommentListUploadPresenter presenter;
    private CommentListPagerAdapter pagerAdapter;
    private String bookId;
    private String chapterId;
    private EditText input;
    private ImageView picView;
    /**
     * The picked picture, copied into the cache; null when none is picked.
     */
    private File pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_comment_list);
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        // The presenter attaches itself through accept, which sets presenter before any click can
        // use it.
        new CommentListUploadPresenterImpl(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.chapter_comment_title);
        }
        String[] titles = {getString(R.string.chapter_comment_tab_hot), getString(R.string.chapter_comment_tab_new)};
        // Both tabs are built from the same book and chapter ids.
        pagerAdapter = new CommentListPagerAdapter(getSupportFragmentManager(), titles, bookId, chapterId);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);

        input = findViewById(R.id.comment_input);
        picView = findViewById(R.id.comment_pic_preview);
        findViewById(R.id.comment_pic).setOnClickListener(this);
        findViewById(R.id.comment_send).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Publishing needs a signed-in user.
        if (TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_token"))) {
            startActivity(new Intent(this, ActivityLogin.class));
            return;
        }
        if (v.getId() == R.id.comment_pic) {
            // The grant is checked here, and the result is handed, wrapped in an Observable, to a
            // listener that holds this activity.
            boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            Observable.just(granted).subscribe(new CommentListAcceptListener(this));
        } else if (TextUtils.isEmpty(input.getText().toString().trim())) {
            ToastUtils.getInstance().showShortToast(R.string.chapter_comment_empty);
        } else {
            // Stays disabled until handleResponse runs, which keeps a second tap from publishing
            // twice.
            v.setEnabled(false);
            // The text is trimmed again here, so the sent text matches the text checked as
            // non-empty. pic may be null for a text-only comment.
            presenter.publishComment(bookId, chapterId, input.getText().toString().trim(), pic);
        }
    }

    /**
     * With the permission to read pictures, opens the gallery; without it, asks for it.
     */
    public void onAcceptResult(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        } else {
            // The request uses the same code, and the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which covers the single permission requested. A denial
        // does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onAcceptResult(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a URI is ignored.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            List<Uri> picked = Collections.singletonList(data.getData());
            // The copy runs on an io thread and showPicture runs on the main thread, because it
            // touches views.
            Observable.create(new CommentListSelectListener(this, picked))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPicture);
        }
    }

    /**
     * Copies the picked picture into the cache, off the main thread, and hands the copy on; a
     * picture that cannot be read is left out.
     */
    public void emitItems(List items, ObservableEmitter emitter) {
        // One fixed cache file name, so each new pick overwrites the previous copy.
        File file = new File(getCacheDir(), "chapter_comment_pic.jpg");
        try (InputStream in = getContentResolver().openInputStream((Uri) items.get(0))) {
            DownloadFileUtils.copy(in, file);
            emitter.onNext(file);
        } catch (IOException | RuntimeException e) {
            // On a read or copy failure the partial file is removed and nothing is emitted, so
            // showPicture is not called.
            file.delete();
        }
        // Completes in both cases, so the stream ends even when nothing was emitted.
        emitter.onComplete();
    }

    private void showPicture(Object file) {
        // Keeps the file for the next publish. The preview is shown only once a copy has
        // succeeded.
        pic = (File) file;
        picView.setVisibility(View.VISIBLE);
        Glide.with(picView).load(pic).centerCrop().into(picView);
    }

    @Override
    public void accept(CommentListUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUploadResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError) {
        // The runnable is posted even when entity is null, and the error message is posted
        // separately below.
        runOnUiThread(new CommentListResultRunnable(this, entity));
        if (entity == null) {
            runOnUiThread(() -> ToastUtils.getInstance().showShortMessage(error));
        }
    }

    /**
     * A published comment clears the bar and reloads both tabs; a refusal shows the server's
     * message.
     */
    public void handleResponse(BaseHttpResponseEntity entity) {
        // Re-enables send whatever the outcome, undoing the disable in onClick.
        findViewById(R.id.comment_send).setEnabled(true);
        if (entity == null) {
            // A null entity is a failed request, whose message showUploadResult already posts.
            return;
        }
        if ("success".equals(entity.getError_code())) {
            input.setText("");
            // Clearing pic means the next comment has no picture until another one is picked.
            pic = null;
            picView.setVisibility(View.GONE);
            ToastUtils.getInstance().showShortToast(R.string.chapter_comment_published);
            ((CommentListFirstFragment) pagerAdapter.getItem(0)).reload();
            ((CommentListFirstFragment) pagerAdapter.getItem(1)).reload();
        } else {
            ToastUtils.getInstance().showShortMessage(entity.getError_msg());
        }
    }
}
