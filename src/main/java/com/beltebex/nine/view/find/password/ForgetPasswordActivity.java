/*
 * Takes an e-mail address and asks the presenter for a password reset, showing a waiting dialog
 * that can't be cancelled until the answer arrives. The presenter answers through
 * showPasswordResetResult, which may be called off the UI thread, so it posts a
 * PasswordResetRunnable with runOnUiThread. handlePasswordResetResult then closes the dialog and
 * shows a toast, closing the screen only on success. The presenter's view reference is cleared in
 * onDestroy.
 */
package com.beltebex.nine.view.find.password;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

/**
 * Asks for a password reset for an e-mail (opened from the login screen).
 */
public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView, View.OnClickListener {

    private EditText emailInput;

    private ForgetPasswordPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The presenter's constructor calls accept(this), so the presenter field is set before any
        // click can reach onClick.
        new ForgetPasswordPresenterImpl(this);

        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.forget_password_title);
        this.emailInput = findViewById(R.id.email);
        findViewById(R.id.submit).setOnClickListener(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        this.progressDialog.show();
        this.presenter.requestPasswordReset(this.emailInput.getText().toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * success is true only when a response came back, so response is never null in the first
     * branch.
     */
    public void handlePasswordResetResult(boolean success, String message, BaseHttpResponseEntity response) {
        this.progressDialog.dismiss();
        if (success) {
            ToastUtils.getInstance().showLongMessage(response.getError_msg());
            finish();
        } else if (null != response) {
            ToastUtils.getInstance().showShortMessage(response.getError_msg());
        } else {
            ToastUtils.getInstance().showShortMessage(message);
        }
    }

    @Override
    public void showPasswordResetResult(BaseHttpResponseEntity result, String error, boolean isNetworkError) {
        // The request counts as a success only when the response exists and its error_code is
        // exactly "success". Any other code is passed on as a failure together with the response.
        runOnUiThread(new PasswordResetRunnable(this, null != result && "success".equals(result.getError_code()), error, result));
    }

    @Override
    public void accept(ForgetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // After this, callbacks that arrive late find no view and are dropped.
        if (null != this.presenter) {
            this.presenter.onDestroy();
        }
        super.onDestroy();
    }
}
