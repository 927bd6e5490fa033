/*
 * Collects a feedback text and gallery pictures and sends them through FeedbackPresenterImpl,
 * which hands itself back through accept during onCreate. Picked pictures are copied into the
 * cache on an io thread and listed by FeedbackPicAdapter. On submit, any listed files go to
 * savePics first and the names in its answer are passed to submitFeedback; with no files the
 * feedback is sent at once. Server answers may arrive off the main thread, so the show methods
 * post them through runOnUiThread to handleSavePicResult or handleFeedbackResult, and the submit
 * button stays disabled from the tap until a failure or the end of the feedback call.
 */
package com.beltebex.nine.view.feedback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.feedback.FeedbackSavePicResponseEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feedback: a text and up to three pictures from the gallery. Started from the Me tab without
 * extras, or to report a comment with extras style (21), book_id and cmt_id. The pictures are saved
 * on the server first; the feedback then names them.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView, FeedbackPicAdapter.FeedbackAdapterListener {
    /**
     * The gallery pick and the permission request share this request code, and
     * onRequestPermissionsResult does not check it.
     */
    private static final int REQUEST_PICTURE = 1;

    private FeedbackPresenter presenter;
    private FeedbackPicAdapter adapter;
    private EditText content;
    private int style;
    private String bookId;
    private String cmtId;
    private String chapterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // style is 0 when the extra is missing and 21 switches the title to the report one. All
        // four extras go unchanged into the feedback request.
        style = getIntent().getIntExtra("style", 0);
        bookId = getIntent().getStringExtra("book_id");
        cmtId = getIntent().getStringExtra("cmt_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        // The constructor calls accept, which stores the new object in presenter, so presenter is
        // set from here on.
        new FeedbackPresenterImpl(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(style == 21 ? R.string.feedback_report_title : R.string.feedback_title);
        }
        content = findViewById(R.id.feedback_content);
        adapter = new FeedbackPicAdapter(this);
        RecyclerView pics = findViewById(R.id.feedback_pics);
        pics.setLayoutManager(new GridLayoutManager(this, 3));
        pics.setAdapter(adapter);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view first makes any callback that arrives after the screen
        // closes do nothing.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the pictures first when there are any; the server judges the text.
     */
    private void submit() {
        // Disabling the button keeps a second tap from sending twice while a request runs. The
        // result handlers enable it again on failure or at the end.
        findViewById(R.id.feedback_submit).setEnabled(false);
        if (adapter.picFiles.isEmpty()) {
            presenter.submitFeedback(style, content.getText().toString().trim(), bookId, cmtId, chapterId, null);
        } else {
            // The presenter gets its own copy of the picked files rather than the adapter's live
            // list.
            presenter.savePics(new ArrayList<>(adapter.picFiles));
        }
    }

    @Override
    public void onAddPic() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Observable.just(granted).subscribe(new FeedbackResultConsumer(this));
    }

    @Override
    public void onDeletePic(File file) {
        adapter.removePic(file);
    }

    /**
     * With the permission to read pictures, opens the gallery; without it, asks for it.
     */
    public void handleResult(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        } else {
            // The request uses the same code, and onRequestPermissionsResult opens the gallery
            // once the first result is a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or the empty result of a cancelled request, leaves the screen as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handleResult(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the single URI from getData() is taken. A cancelled pick, or a result without data,
        // is ignored.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            List<Uri> picked = Collections.singletonList(data.getData());
            // The copying runs on an io thread, and each copied file is added to the adapter on
            // the main thread.
            Observable.create(new FeedbackUploadListener(this, picked))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> adapter.addPic((File) file));
        }
    }

    /**
     * Copies the picked pictures into the cache, off the main thread, and hands on each copy; a
     * picture that cannot be read is left out.
     */
    public void handleUpload(List selectedPics, ObservableEmitter emitter) {
        for (Object uri : selectedPics) {
            File file = null;
            try {
                // Each picture gets its own temp file in the app cache, with a unique name from
                // createTempFile.
                file = File.createTempFile("feedback_pic", ".jpg", getCacheDir());
                try (InputStream in = getContentResolver().openInputStream((Uri) uri)) {
                    DownloadFileUtils.copy(in, file);
                }
                emitter.onNext(file);
            } catch (IOException | RuntimeException e) {
                if (file != null) {
                    file.delete();
                }
            }
        }
        // Completion is signalled even when every picture failed, so the stream ends.
        emitter.onComplete();
    }

    @Override
    public void accept(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSavePicResult(FeedbackSavePicResponseEntity result, String error, boolean isNetworkError) {
        // Only an error_code of exactly "success" counts as success. When result is null after a
        // network or server error, the error string is shown instead of error_msg.
        boolean ok = result != null && "success".equals(result.getError_code());
        runOnUiThread(new FeedbackSavePicRunnable(this, ok, result == null ? error : result.getError_msg(), result));
    }

    @Override
    public void showFeedbackResult(BaseHttpResponseEntity result, String error, boolean isNetworkError) {
        boolean ok = result != null && "success".equals(result.getError_code());
        runOnUiThread(new FeedbackResultRunnable(this, ok, result == null ? error : result.getError_msg(), result));
    }

    /**
     * Saved pictures go on with the feedback; a refusal shows its message.
     */
    public void handleSavePicResult(boolean isSuccess, String message, FeedbackSavePicResponseEntity response) {
        if (isSuccess) {
            // The server's file_list string names the saved pictures for the feedback. The button
            // stays disabled until handleFeedbackResult.
            presenter.submitFeedback(style, content.getText().toString().trim(), bookId, cmtId, chapterId, response.getFile_list());
        } else {
            findViewById(R.id.feedback_submit).setEnabled(true);
            ToastUtils.getInstance().showShortMessage(message);
        }
    }

    /**
     * Sent feedback thanks and closes the screen; a refusal shows the server's message.
     */
    public void handleFeedbackResult(boolean success, String message, BaseHttpResponseEntity response) {
        findViewById(R.id.feedback_submit).setEnabled(true);
        if (success) {
            ToastUtils.getInstance().showShortToast(R.string.feedback_sent);
            finish();
        } else {
            ToastUtils.getInstance().showShortMessage(message);
        }
    }
}
