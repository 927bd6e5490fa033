/*
 * Shows the stored user name, e-mail and portrait from SharedPrefs and refreshes them on every
 * resume. Tapping the portrait opens a picker for any image. The chosen content is copied into
 * head_pic.jpg in the cache directory inside an Observable run through RxSchedulers' transformer,
 * and the Boolean outcome goes to a UserInfoConsumer. Given that outcome, handleBooleanResult
 * starts the upload with the stored user id and token. The presenter reports back through
 * setLoading, showError and onHeadPortraitModified; the last of these stores the new picture
 * address and time stamp, then redraws.
 */
package com.beltebex.nine.view.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.user.ModifyHeadPortraitResponseEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.user.email.EditEmailActivity;
import com.beltebex.nine.view.user.name.ModifyUserNameActivity;
import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.network2.RxSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * The logged-in user's portrait, name and e-mail (opened from the "me" tab's header). A picked
 * picture is copied off the main thread and uploaded as the new portrait; the name and the e-mail
 * open their own screens.
 */
public class ActivityUserInfo extends BaseActivity implements HeadPortraitView, View.OnClickListener {

    /**
     * Request code matched in onActivityResult to tell picker results apart from others.
     */
    private static final int REQUEST_PICTURE = 1;

    private HeadPortraitPresenter presenter;
    private ProgressDialog progressDialog;
    private ImageView portrait;
    private TextView userName;
    private TextView email;
    /**
     * The picked picture, copied here for the upload.
     */
    private File portraitFile;

    /**
     * Uploads the picked picture once it is copied.
     */
    static void handleBooleanResult(ActivityUserInfo activity, Boolean copied) {
        // The upload sends the file at portraitFile, so it must run after copyPicture has finished
        // writing it; a failed copy shows a toast and uploads nothing.
        if (copied) {
            activity.presenter.uploadHeadPortrait(SharedPrefs.getInstance().getString2("key_user_id"),
                    SharedPrefs.getInstance().getString2("key_token"), activity.portraitFile);
        } else {
            ToastUtils.getInstance().showShortToast(R.string.user_info_picture_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // presenter is filled in only through setPresenter; onDestroy checks it for null.
        new HeadPortraitPresenterImpl(this);

        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.user_info_title);
        this.portrait = findViewById(R.id.portrait);
        this.userName = findViewById(R.id.user_name);
        this.email = findViewById(R.id.email);
        this.portrait.setOnClickListener(this);
        this.userName.setOnClickListener(this);
        this.email.setOnClickListener(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        this.progressDialog.setCancelable(false);
        // The same cache file path is used for every pick.
        this.portraitFile = new File(getCacheDir(), "head_pic.jpg");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name and the e-mail screens store what they changed.
        showUserInfo();
    }

    private void showUserInfo() {
        this.userName.setText(SharedPrefs.getInstance().getString2("key_user_name"));
        this.email.setText(SharedPrefs.getInstance().getString2("email"));
        // The pic_time value is appended as a query parameter, giving a URL like picture?t=time,
        // so a new picture at the same address gets a different URL and Glide does not reuse the
        // old cached image.
        Glide.with(this).load(SharedPrefs.getInstance().getString2("key_user_head_pic")
                + "?t=" + SharedPrefs.getInstance().getString2("key_user_pic_time")).into(this.portrait);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.portrait) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
        } else if (v.getId() == R.id.user_name) {
            startActivity(new Intent(this, ModifyUserNameActivity.class));
        } else if (v.getId() == R.id.email) {
            startActivity(new Intent(this, EditEmailActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and replies with no data or no Uri are ignored.
        if (REQUEST_PICTURE == requestCode && RESULT_OK == resultCode && null != data && null != data.getData()) {
            Uri picture = data.getData();
            // Reading the content stream can block, so the copy runs inside fromCallable, with the
            // schedulers supplied by RxSchedulers' transformer.
            Observable.fromCallable(() -> copyPicture(picture))
                    .compose(RxSchedulers.INSTANCE.<Boolean>getTransformer())
                    .subscribe(new UserInfoConsumer(this));
        }
    }

    private boolean copyPicture(Uri picture) {
        // try-with-resources closes the stream even when copy throws; any IOException yields
        // false.
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            DownloadFileUtils.copy(in, this.portraitFile);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onHeadPortraitModified(ModifyHeadPortraitResponseEntity modifyHeadPortraitResponseEntity) {
        // Both values are stored before showUserInfo, so the redraw picks up the new URL and time
        // stamp.
        SharedPrefs.getInstance().putString2("key_user_head_pic", modifyHeadPortraitResponseEntity.getHead_pic());
        SharedPrefs.getInstance().putString2("key_user_pic_time", modifyHeadPortraitResponseEntity.getPic_time());
        showUserInfo();
    }

    @Override
    public void setPresenter(HeadPortraitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            this.progressDialog.show();
        } else {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.getInstance().showShortMessage(message);
    }

    @Override
    protected void onDestroy() {
        // presenter is still null if setPresenter was never called.
        if (null != this.presenter) {
            this.presenter.destroy();
        }
        super.onDestroy();
    }
}
