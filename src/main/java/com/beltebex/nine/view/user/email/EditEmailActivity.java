/*
 * Lets the user replace the email kept in SharedPrefs once the server accepts the new one.
 * onCreate builds the views and the presenter, and the presenter registers itself through accept.
 * The save menu item validates the field, shows a progress dialog and asks the presenter to post
 * the address. The reply comes back through onUpdateResult, which moves to the UI thread via
 * EditEmailResultRunnable and showResult. handleUpdateResult then closes the dialog and shows a
 * toast with the outcome. onDestroy detaches the presenter so that later replies are dropped.
 */
package com.beltebex.nine.view.user.email;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

public class EditEmailActivity extends BaseActivity implements EditEmailView {

    private EditText emailInput;

    private EditEmailPresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * Validate email input
     */
    private boolean validateEmail() {
        // TextUtils.isEmpty is true for null or zero-length text, so a field holding only spaces
        // passes this check.
        if (TextUtils.isEmpty(this.emailInput.getText())) {
            this.emailInput.requestFocus();
            this.emailInput.setError(getString(R.string.edit_email_error_empty));
            return false;
        }
        // The format check only asks for an @ somewhere, so text such as "a@" passes.
        if (!this.emailInput.getText().toString().contains("@")) {
            this.emailInput.requestFocus();
            this.emailInput.setError(getString(R.string.register_error_email_format));
            return false;
        }
        return true;
    }

    /**
     * Submit email
     */
    private void submitEmail() {

        if (validateEmail()) {
            // Skipping show while the dialog is already up keeps repeat taps from reopening it,
            // but each tap still sends a request.
            if (null != this.progressDialog && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            this.presenter.updateEmail(this.emailInput.getText().toString());
        }

    }

    /**
     * Inits view and presenter.
     */
    private void initViews() {
        // The instance is not kept here; its constructor calls accept(this), which stores it in
        // presenter before any save can run.
        new EditEmailPresenterImpl(this);

        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_email_title);
        }
        this.emailInput = findViewById(R.id.email);
        // The current email goes in as a hint, not as text, so the field starts empty and saving
        // needs a typed address.
        if (!TextUtils.isEmpty(SharedPrefs.getInstance().getString2("email"))) {
            this.emailInput.setHint(SharedPrefs.getInstance().getString2("email"));
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
    }

    /**
     * Handles update result
     */
    private void handleUpdateResult(BaseHttpResponseEntity response) {
        if (null != this.progressDialog && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The presenter passes null for both network and server errors, and onUpdateResult drops
        // their messages, so either failure shows the same generic toast.
        if (null == response) {
            ToastUtils.getInstance().showLongToast(R.string.server_exception);
        } else {
            // Only an error_code of exactly "success" counts; otherwise the server's error_msg is
            // shown and the screen stays open.
            if ("success".equals(response.getError_code())) {
                ToastUtils.getInstance().showLongMessage(response.getError_msg());

                // The value stored is read from the field when the reply arrives, not when save
                // was tapped.
                SharedPrefs.getInstance().putString2("email", this.emailInput.getText().toString());

                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.getInstance().showLongMessage(response.getError_msg());
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides Section
    //////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public void onUpdateResult(final BaseHttpResponseEntity response, String message, boolean networkError) {
        // runOnUiThread runs the runnable at once on the UI thread or queues it there, since
        // handling touches the dialog and views; message and networkError are not passed on.
        runOnUiThread(new EditEmailResultRunnable(this, response));
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides Section
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_email, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view stops callbacks from reaching this activity after it is
        // destroyed.
        if (null != this.presenter) {
            this.presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.menu_save) {
            submitEmail();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showResult(BaseHttpResponseEntity response) {
        handleUpdateResult(response);
    }

    @Override
    public void accept(EditEmailPresenter presenter) {
        this.presenter = presenter;
    }

}
