/*
 * Reads the book id and any earlier text from the intent, then builds CommentPublishPresenter,
 * which reaches the activity through accept. A tap on the picture checks the storage permission
 * and passes the result on through an Observable. onBooleanResult opens the picker or asks for the
 * permission, and a picked picture is copied by copyPicture into the cache. A tap on send disables
 * the button and publishes the stars, text and picture with the stored language. The answer comes
 * back on the UI thread to showPublishResult.
 */
package com.beltebex.nine.view.comment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.comment.CommentPublishResponseEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Writes a review of a book (extra "book_id"; "content" fills the text of one's review being edited): stars, text
 * and an optional picture, published with comments/create/. A published review closes the screen with RESULT_OK.
 */
public class CommentActivity extends BaseActivity implements CommentView, View.OnClickListener {
    private static final int REQUEST_PICTURE = 1;

    private CommentPublisher presenter;
    private String bookId;
    /**
     * The default matches the rating set on the bar, so a review sent without touching the stars
     * has five.
     */
    private float stars = 5;
    /**
     * Null until a pick has been copied successfully. Null means the review is published without a
     * picture.
     */
    private File picture;
    private EditText contentView;
    private ImageView pictureView;
    private View sendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.book_comment_title);
        }
        bookId = getIntent().getStringExtra("book_id");
        contentView = findViewById(R.id.comment_content);
        // Without the extra, the text field starts empty.
        contentView.setText(getIntent().getStringExtra("content"));
        pictureView = findViewById(R.id.comment_pic);
        sendView = findViewById(R.id.comment_send);
        RatingBar ratingBar = findViewById(R.id.comment_stars);
        ratingBar.setRating(stars);
        // The listener is set after setRating, so the initial rating does not pass through
        // onRatingBarChanged.
        ratingBar.setOnRatingBarChangeListener(new CommentRatingChangeListener(this));
        pictureView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        new CommentPublishPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is set in onCreate through accept, before the activity can be destroyed.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_pic) {
            boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            Observable.just(granted).subscribe(new CommentBooleanConsumer(this));
        } else {
            // The button stays off until showPublishResult turns it back on, so a second tap
            // cannot send the review twice.
            sendView.setEnabled(false);
            presenter.publishComment(bookId, contentView.getText().toString(), stars, picture,
                    SharedPrefs.getInstance().getString2("language"));
        }
    }

    /**
     * With the permission to read pictures the picker opens; without it, it is asked for.
     */
    public void onBooleanResult(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        } else {
            // The permission request reuses the picture request code. onRequestPermissionsResult
            // does not check the code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as with a cancelled request, or a refusal leaves the picker
        // closed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onBooleanResult(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker answer that carries a content URI goes on to be copied.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Observable.create(new CommentListCallback(this, Collections.singletonList(data.getData()))).subscribe();
        }
    }

    /**
     * Copies the picked picture into the cache (the file that is uploaded) and shows it.
     */
    public void copyPicture(List pictures, ObservableEmitter emitter) {
        // The same cache file is used each time, so a new pick overwrites the previous picture.
        File file = new File(getCacheDir(), "cmt_pic.jpg");
        try (InputStream in = getContentResolver().openInputStream((Uri) pictures.get(0))) {
            DownloadFileUtils.copy(in, file);
            // picture is set only after the copy succeeds, so the picture sent is the one shown.
            picture = file;
            pictureView.setImageURI(Uri.fromFile(file));
            emitter.onNext(file);
            emitter.onComplete();
        } catch (Exception e) {
            ToastUtils.getInstance().showShortToast(R.string.book_comment_pic_failed);
            // On failure the emitter completes without a value, so no file is passed on.
            emitter.onComplete();
        }
    }

    public void onRatingBarChanged(RatingBar ratingBar, float rating, boolean changed) {
        stars = rating;
    }

    @Override
    public void accept(CommentPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPublishResult(CommentPublishResponseEntity entity, String error, boolean isNetworkError) {
        // A publish counts as done only with the answer's error code "success". The message is the
        // network error without an answer, or the server's message otherwise.
        boolean published = entity != null && "success".equals(entity.getError_code());
        runOnUiThread(new CommentPublishRunnable(this, published, entity == null ? error : entity.getError_msg(), entity));
    }

    public void showPublishResult(boolean published, String message, CommentPublishResponseEntity response) {
        // The button is re-enabled on both outcomes, so a failed publish can be retried.
        sendView.setEnabled(true);
        if (published) {
            ToastUtils.getInstance().showShortToast(R.string.book_comment_published);
            // RESULT_OK tells the screen that opened this one that a review was published.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.getInstance().showShortMessage(message);
        }
    }
}
