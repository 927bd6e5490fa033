/*
 * Lists the names from R.array.source_names with the entry for the stored language checked;
 * position i in source_names pairs with code i in source_languages. A tap is posted as a message
 * to a main-looper Handler built with SourceMessageCallback. onHandlerMessage, given such a
 * message, stores the code under "language" and restarts at ActivityLauncher in a fresh task.
 */
package com.beltebex.nine.view.source;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.source.EventBusSourceClickEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.launcher.ActivityLauncher;
import com.modyolo.nine.R;

import java.util.Arrays;

/**
 * Chooses the language of the books (the pref "language" every request sends as lang and the
 * local shelf is kept by). The app then starts again in that language. With extra showMenu the
 * toolbar offers the way back.
 */
public class SourceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Handler handler;
    private String[] languages;
    private String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source);
        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("showMenu", false));
        getSupportActionBar().setTitle(R.string.source_title);
        handler = new Handler(Looper.getMainLooper(), new SourceMessageCallback(this));

        languages = getResources().getStringArray(R.array.source_languages);
        names = getResources().getStringArray(R.array.source_names);
        ListView list = findViewById(R.id.source_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf returns -1 for a stored language missing from source_languages. The two arrays
        // must match in order, so position 0 of names labels position 0 of languages.
        list.setItemChecked(Arrays.asList(languages).indexOf(SharedPrefs.getInstance().getString2("language")), true);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The message has what 0 and carries the code, name and position, though onHandlerMessage
        // reads only the code.
        handler.sendMessage(handler.obtainMessage(0, new EventBusSourceClickEntity(languages[position], names[position], position)));
    }

    boolean onHandlerMessage(Message msg) {
        EventBusSourceClickEntity source = (EventBusSourceClickEntity) msg.obj;
        SharedPrefs.getInstance().putString2("language", source.getLanguage());
        Intent intent = new Intent(this, ActivityLauncher.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so screens built
        // in the old language are not kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
