/*
 * Lets the signed-in user flip the follow-privacy switch, clear the bookshelf or reading history,
 * log out, or open the notification and password screens. The presenter, held as a SettingView, is
 * created in onCreate and arrives through accept. onSaveFailure is called at start and at the end
 * of every refresh, onSaveSuccess when the switch changes, and onShowMessage for a delete. Answers
 * come through three callbacks, are parked in fields and handled on the UI thread by runnables
 * that end in onLoad or onRefresh. The clearing field ties a delete to its answer, so local data
 * is removed only after a successful answer.
 */
package com.beltebex.nine.view.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.setting.EventBusClearBookshelf;
import com.beltebex.nine.entity.setting.SettingResponseEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.setting.notify.NotifyActivity;
import com.beltebex.nine.view.setting.password.ModifyPasswordActivity;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.config.ConfigKeys;

/**
 * Settings of the signed-in user (opened from the Me tab): hide the followed books from others,
 * notifications, password, clearing the bookshelf or the reading history, logging out.
 */
public class SettingActivity extends BaseActivity implements SettingPresenterCallback, View.OnClickListener {

    /**
     * onCreate calls it at its end, so accept must already have run during the
     * SettingPresenterImpl constructor.
     */
    private SettingView presenter;
    private SwitchCompat privacySwitch;
    private ProgressDialog progressDialog;
    /** The last answers and errors of a load and of an update or delete, handed to the UI thread by the runnables. */
    private BaseHttpResponseEntity loaded;
    private String loadError;
    private BaseHttpResponseEntity result;
    private String error;
    /** What the running delete clears, null while an update runs. */
    private String clearing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        new SettingPresenterImpl(this);

        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.setting_title);
        // No listener is attached here; onLoad attaches it only after setting the loaded state, so
        // showing the first load sends no save.
        privacySwitch = findViewById(R.id.following_privacy);
        findViewById(R.id.notify).setOnClickListener(this);
        findViewById(R.id.password).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting));
        // Not cancelable, so only onRefresh or onDestroy closes it.
        progressDialog.setCancelable(false);
        presenter.onSaveFailure();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.notify) {
            startActivity(new Intent(this, NotifyActivity.class));
        } else if (id == R.id.password) {
            startActivity(new Intent(this, ModifyPasswordActivity.class));
        } else if (id == R.id.clear) {
            // The order of this array matters: onChoiceDialogClick treats index 0 as the bookshelf
            // and any other index as the history.
            CharSequence[] items = getResources().getTextArray(R.array.setting_clear_items);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.setting_clear)
                    .setItems(items, new SettingChoiceDialogListener(this, items))
                    .setNegativeButton(R.string.setting_cancel, SettingDialogResetListener.instance)
                    .show();
        } else if (id == R.id.logout) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.setting_logout_message)
                    .setPositiveButton(R.string.setting_logout, new SettingDialogCancelListener(this))
                    .setNegativeButton(R.string.setting_cancel, SettingDialogConfirmListener.instance)
                    .show();
        }
    }

    void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null clearing marks an update, so onRefresh removes no local data. The switch goes out
        // as "1" or "0", the coding onLoad reads back.
        clearing = null;
        progressDialog.show();
        presenter.onSaveSuccess(isChecked ? "1" : "0");
    }

    /**
     * Item 0 is the bookshelf, item 1 the reading history; the confirmation names the item.
     */
    void onChoiceDialogClick(CharSequence[] items, DialogInterface dialog, int which) {
        dialog.dismiss();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.setting_clear_message, items[which]))
                .setPositiveButton(R.string.setting_clear, which == 0 ? new SettingDialogPositiveListener(this) : new SettingDialogNegativeListener(this))
                .setNegativeButton(R.string.setting_cancel, SettingDialogNoopListener.instance)
                .show();
    }

    /** Clears the bookshelf. */
    void onPositiveDialogClick(DialogInterface dialog, int which) {
        // Set before the request so onRefresh, which runs after the answer, knows what to clear
        // locally; the same string is passed to the presenter.
        clearing = "bookshelf";
        progressDialog.show();
        presenter.onShowMessage(clearing);
    }

    /** Clears the reading history. */
    void onNegativeDialogClick(DialogInterface dialog, int which) {
        clearing = "history";
        progressDialog.show();
        presenter.onShowMessage(clearing);
    }

    /** Logs out: the session kept by the login is dropped and the bookshelf screen emptied. */
    void onCancelDialogClick(DialogInterface dialog, int which) {
        SharedPrefs prefs = SharedPrefs.getInstance();
        // Each session key is overwritten with an empty string rather than removed, and the VIP
        // flag is set to 0; no server call is made here.
        for (String key : new String[]{"key_token", "key_user_id", "key_user_name", "key_user_head_pic", "key_user_pic_time", "email"}) {
            prefs.putString2(key, "");
        }
        prefs.putInt2(ConfigKeys.KEY_USER_IS_VIP, 0);
        EventBus.getDefault().post(new EventBusClearBookshelf());
        finish();
    }

    /**
     * Each of these three handlers only dismisses its dialog.
     */
    static void onConfirmDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void onNoopDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void onResetDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onLoadResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip) {
        // The answer is stored in fields before the runnable is posted, since onLoad takes no
        // arguments and reads them on the UI thread; skip is not read.
        loaded = responseEntity;
        loadError = flag;
        runOnUiThread(new SettingLoadRunnable(this));
    }

    @Override
    public void onUpdateResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip) {
        result = responseEntity;
        error = flag;
        runOnUiThread(new SettingRefreshRunnable(this));
    }

    @Override
    public void onDeleteResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip) {
        // A delete shares result, error and the refresh runnable with an update; clearing tells
        // the two apart.
        result = responseEntity;
        error = flag;
        runOnUiThread(new SettingRefreshRunnable(this));
    }

    /**
     * Shows the loaded settings; the switch's listener is held off while it is set.
     */
    void onLoad() {
        // A successful load answer is cast to SettingResponseEntity to read the privacy value.
        if (null != loaded && "success".equals(loaded.getError_code())) {
            // The listener is removed while the state is set, so setChecked does not reach
            // onSwitchCheckedChanged and send the same value back.
            privacySwitch.setOnCheckedChangeListener(null);
            // Only "1" checks the switch; "0", null or any other value leaves it off.
            privacySwitch.setChecked("1".equals(((SettingResponseEntity) loaded).getFollowing_privacy()));
            privacySwitch.setOnCheckedChangeListener(new SettingCheckedChangeListener(this));
        } else {
            ToastUtils.getInstance().showShortMessage(null != loaded ? loaded.getError_msg() : loadError);
        }
    }

    /**
     * After an update or a delete: a cleared bookshelf or history is also cleared here, then the
     * settings are loaded again so the switch shows what the server kept.
     */
    void onRefresh() {
        // Dismissed on both outcomes.
        progressDialog.dismiss();
        if (null != result && "success".equals(result.getError_code())) {
            if ("bookshelf".equals(clearing)) {
                ArrayList<String> bookIds = new ArrayList<>();
                // Bookshelf types 1, 2 and 3 are walked and their ids gathered, so one
                // deleteBookshelfByIds call removes every list; EventBus then tells the bookshelf
                // screen.
                for (int type = 1; type <= 3; type++) {
                    for (BookshelfEntity book : RealmRepository.getInstance().queryBookshelfSorted(type)) {
                        bookIds.add(book.getBook_id());
                    }
                }
                RealmRepository.getInstance().deleteBookshelfByIds(bookIds);
                EventBus.getDefault().post(new EventBusClearBookshelf());
            } else if ("history".equals(clearing)) {
                RealmRepository.getInstance().clearHistory();
            }
            ToastUtils.getInstance().showShortToast(R.string.setting_saved);
        } else {
            ToastUtils.getInstance().showShortMessage(null != result ? result.getError_msg() : error);
        }
        // Reset in every case, so a later answer cannot act on a value left by an earlier delete.
        clearing = null;
        // This also runs after a failure, so the switch is set back to the value the reload
        // returns.
        presenter.onSaveFailure();
    }

    @Override
    public void accept(SettingView presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed first.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
