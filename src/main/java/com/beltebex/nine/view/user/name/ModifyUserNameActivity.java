/*
 * Lets the user change their name, and can be opened so that it cannot be left until a new name is
 * saved. onCreate reads the no_back extra, then init creates the presenter, which registers
 * through accept. init also sets up the toolbar and a progress dialog. Save checks the name's
 * length against bounds kept in SharedPrefs, shows the dialog and asks the presenter to post the
 * name. onUpdateResult then closes the dialog on the UI thread; on success it stores the name
 * under key_user_name and finishes.
 */
package com.beltebex.nine.view.user.name;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

public class ModifyUserNameActivity extends BaseActivity implements ModifyUserNameView {

    private EditText nameInput;

    private ModifyUserNamePresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * When true, the error_message view is shown, the up arrow is not enabled and the back key
     * only shows a toast.
     */
    private boolean noBack;

    /**
     * Inits views and presenter
     */
    private void init() {
        new ModifyUserNamePresenterImpl(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        this.nameInput = findViewById(R.id.new_name);
        TextView tips = findViewById(R.id.error_message);

        setSupportActionBar(toolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle(R.string.modify_user_name_title);
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        // Neither the back key nor a touch outside closes the dialog, so only onUpdateResult
        // dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // noBack must already be set, which is why onCreate reads the extra before calling init.
        if (this.noBack) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Validates name
     */
    private boolean validateName() {
        // Bounds are read from SharedPrefs on each check and compared with the character count;
        // with a minimum of 2 and a maximum of 10, "a" fails this test and an 11-character name
        // fails the next.
        if (this.nameInput.getText().length() < SharedPrefs.getInstance().getInt2("user_name_length_min")) {
            ToastUtils.getInstance().showShortMessage(getString(R.string.modify_user_name_min, SharedPrefs.getInstance().getInt2("user_name_length_min")));
            return false;
        }
        if (this.nameInput.getText().length() > SharedPrefs.getInstance().getInt2("user_name_length_max")) {
            ToastUtils.getInstance().showShortMessage(getString(R.string.modify_user_name_max, SharedPrefs.getInstance().getInt2("user_name_length_max")));
            return false;
        }
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides Section
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onUpdateResult(final BaseHttpResponseEntity response, final String error, final boolean connectionError) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing first means every outcome, errors included, frees the screen again.
                progressDialog.dismiss();
                // Network failures show the transport message; a server failure arrives with a
                // null response and falls to the last branch.
                if (connectionError) {
                    ToastUtils.getInstance().showShortMessage(error);
                } else if (null != response) {
                    if ("success".equals(response.getError_code())) {
                        // The name saved is the field's text at reply time, and the screen
                        // finishes without setting a result code.
                        SharedPrefs.getInstance().putString2("key_user_name", nameInput.getText().toString());
                        finish();
                    } else {
                        ToastUtils.getInstance().showShortMessage(response.getError_msg());
                    }
                } else {
                    ToastUtils.getInstance().showShortMessage(error);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (this.noBack) {
            ToastUtils.getInstance().showShortMessage(getString(R.string.modify_user_name_back_message));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        // Defaults to false, so the screen can be left normally unless the caller asks otherwise.
        this.noBack = getIntent().getBooleanExtra("no_back", false);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_user_name, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (null != this.presenter) {
            this.presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                if (validateName()) {
                    // The dialog opens before the request so that it is up by the time
                    // onUpdateResult dismisses it.
                    this.progressDialog.show();
                    this.presenter.updateName(this.nameInput.getText().toString());
                }
                break;
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void accept(ModifyUserNamePresenter presenter) {
        this.presenter = presenter;
    }
}
