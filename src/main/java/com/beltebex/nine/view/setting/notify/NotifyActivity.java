/*
 * Shows and edits notification settings held in SharedPrefs, while NotifyPresenterImpl does the
 * network calls. On creation the screen shows the stored values at once and then asks the server
 * for fresh ones; handleNotifyResult stores the reply and redraws. A switch change or a picked
 * time goes through save, which remembers the field and value in savingField and savingValue. Only
 * when handleModifyNotifyResult sees success are they written to the prefs, and the screen is
 * redrawn either way, so a refused change snaps back to the stored value. Presenter replies are
 * wrapped in NotifyFetchRunnable or NotifyUpdateRunnable and run through runOnUiThread.
 */
package com.beltebex.nine.view.setting.notify;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.setting.ModifyNotifyResponseEntity;
import com.beltebex.nine.entity.setting.NotifyEntity;
import com.beltebex.nine.entity.setting.NotifyResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.TimeUtils;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

/**
 * Notification settings: sound, vibration, the do-not-disturb window and e-mail notices. Each value
 * is kept on the server and, under the same name, in the preferences the push service reads.
 */
public class NotifyActivity extends BaseActivity implements NotifyPresenterCallback, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    /**
     * SWITCH_FIELDS[i] is the pref and server field for the switch with id SWITCH_IDS[i], so both
     * arrays must keep the same length and order; for example, index 2 pairs dnd_open with
     * R.id.dnd_open.
     */
    private static final String[] SWITCH_FIELDS = {"notice_voice", "notice_shock", "dnd_open", "email_notice_open"};
    private static final int[] SWITCH_IDS = {R.id.notice_voice, R.id.notice_shock, R.id.dnd_open, R.id.email_notice_open};

    private NotifyPresenter presenter;
    /** The field being saved and its new value, stored once the server took it. */
    private String savingField;
    private String savingValue;
    /** dnd_start_hour or dnd_end_hour while its time picker is open. */
    private String pickingField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        // The presenter's constructor calls accept, which sets presenter; this must happen before
        // presenter.loadNotify below.
        new NotifyPresenterImpl(this);

        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.notify_title);
        findViewById(R.id.dnd_start_hour).setOnClickListener(this);
        findViewById(R.id.dnd_end_hour).setOnClickListener(this);
        showNotify();
        presenter.loadNotify();
    }

    /** Shows the stored values; the switches' listener is held off while they are set. */
    private void showNotify() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            SwitchCompat view = findViewById(SWITCH_IDS[i]);
            // Without this, setChecked would fire onCheckedChanged and send a save for a value
            // that only came from the store.
            view.setOnCheckedChangeListener(null);
            // Anything other than "1", including a missing value, shows the switch as off.
            view.setChecked("1".equals(prefs.getString2(SWITCH_FIELDS[i])));
            view.setOnCheckedChangeListener(this);
        }
        ((TextView) findViewById(R.id.dnd_start_hour)).setText(prefs.getString2("dnd_start_hour"));
        ((TextView) findViewById(R.id.dnd_end_hour)).setText(prefs.getString2("dnd_end_hour"));
    }

    /**
     * A later save made before the earlier reply arrives replaces both fields, and the next
     * successful reply stores the latest pair.
     */
    private void save(String field, String value) {
        savingField = field;
        savingValue = value;
        presenter.saveNotify(field, value);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is found by its id; on maps to "1" and off maps to "0".
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            if (SWITCH_IDS[i] == buttonView.getId()) {
                save(SWITCH_FIELDS[i], isChecked ? "1" : "0");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than dnd_start_hour counts as the end hour; only the two time views have
        // this listener.
        pickingField = v.getId() == R.id.dnd_start_hour ? "dnd_start_hour" : "dnd_end_hour";
        // Splits the stored "HH:MM" into hour and minute; with nothing stored the picker opens at
        // 00:00, in 24-hour mode.
        String[] time = SharedPrefs.getInstance().getStringOrDefault(pickingField, "00:00").split(":");
        new TimePickerDialog(this, this, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // pickingField is still the one set in onClick when the picker was opened.
        save(pickingField, TimeUtils.getInstance().formatTime(hourOfDay, minute));
    }

    void handleNotifyResult(boolean isNetworkError, String error, NotifyResponseEntity responseEntity) {
        // Success needs a reply whose error_code is "success"; the six values are then stored
        // under the same names that the switches and time labels read.
        if (null != responseEntity && "success".equals(responseEntity.getError_code())) {
            NotifyEntity notify = responseEntity.getInfo();
            SharedPrefs prefs = SharedPrefs.getInstance();
            prefs.putString2("notice_voice", notify.getNotice_voice());
            prefs.putString2("notice_shock", notify.getNotice_shock());
            prefs.putString2("dnd_open", notify.getDnd_open());
            prefs.putString2("email_notice_open", notify.getEmail_notice_open());
            prefs.putString2("dnd_start_hour", notify.getDnd_start_hour());
            prefs.putString2("dnd_end_hour", notify.getDnd_end_hour());
        } else {
            // With no reply (a network or server error), the error text is shown instead of the
            // server's message.
            ToastUtils.getInstance().showShortMessage(null != responseEntity ? responseEntity.getError_msg() : error);
        }
        // Redrawn in both branches, so the screen always matches the prefs.
        showNotify();
    }

    void handleModifyNotifyResult(boolean isNetworkError, String error, ModifyNotifyResponseEntity responseEntity) {
        if (null != responseEntity && "success".equals(responseEntity.getError_code())) {
            SharedPrefs.getInstance().putString2(savingField, savingValue);
        } else {
            ToastUtils.getInstance().showShortMessage(null != responseEntity ? responseEntity.getError_msg() : error);
        }
        showNotify();
    }

    @Override
    public void onNotifyResult(NotifyResponseEntity responseEntity, String error, boolean isNetworkError) {
        // Presenter callbacks are handed to the UI thread before any view is touched.
        runOnUiThread(new NotifyFetchRunnable(this, isNetworkError, error, responseEntity));
    }

    @Override
    public void onModifyNotifyResult(ModifyNotifyResponseEntity responseEntity, String error, boolean isNetworkError) {
        runOnUiThread(new NotifyUpdateRunnable(this, isNetworkError, error, responseEntity));
    }

    @Override
    public void accept(NotifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The presenter clears its view here, so replies that arrive after destruction are
        // dropped.
        presenter.onDestroy();
        super.onDestroy();
    }
}
