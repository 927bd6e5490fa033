/*
 * Collects the old and new password from two text fields and hands them to the presenter when
 * submit is tapped. A progress dialog that cannot be cancelled covers the wait. The reply, posted
 * back to the UI thread, dismisses the dialog and then either toasts success and closes the
 * screen, or toasts the server's message or the error text. Destroying the screen dismisses the
 * dialog and detaches the presenter.
 */
package com.beltebex.nine.view.setting.password;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.setting.ModifyPasswordResponseEntity;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

/**
 * Changes the password of the signed-in user (opened from the settings): the old one and the new
 * one.
 */
public class ModifyPasswordActivity extends BaseActivity implements PasswordPresenterCallback, View.OnClickListener {

    private PasswordPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // The presenter's constructor calls accept, which sets presenter before any click can use
        // it.
        new PasswordPresenterImpl(this);

        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.password_title);
        findViewById(R.id.submit).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        // Not cancelable, so the back key cannot hide it while a request is open.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        progressDialog.show();
        // The texts are passed raw, empty ones included; hashing happens in the presenter.
        presenter.modifyPassword(((EditText) findViewById(R.id.old_password)).getText().toString(),
                ((EditText) findViewById(R.id.new_password)).getText().toString());
    }

    @Override
    public void onModifyPasswordResult(ModifyPasswordResponseEntity responseEntity, String error, boolean isNetworkError) {
        runOnUiThread(() -> {
            progressDialog.dismiss();
            // Only an error_code of "success" closes the screen; a null entity means a network or
            // server failure, and its error text is shown instead.
            if (null != responseEntity && "success".equals(responseEntity.getError_code())) {
                ToastUtils.getInstance().showShortToast(R.string.password_changed);
                finish();
            } else {
                ToastUtils.getInstance().showShortMessage(null != responseEntity ? responseEntity.getError_msg() : error);
            }
        });
    }

    @Override
    public void accept(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not outlive the screen if it
        // closes mid-request.
        progressDialog.dismiss();
        presenter.onDestroy();
        super.onDestroy();
    }
}
