/*
 * Builds the genre-settings screen around one GenrePresenter. The adapter shares that presenter,
 * so box changes save through it, and the reload button retries through it. A load result reaches
 * showGenres and is moved to the UI thread by GenreListRunnable, where onGenresLoaded shows either
 * the list or the reload view. A save result either posts EventBusRefreshHomeCategory or schedules
 * GenreReloadRunnable.
 */
package com.beltebex.nine.view.category_set;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.category_set.EntityResponseGenre;
import com.beltebex.nine.entity.category_set.EventBusRefreshHomeCategory;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The reader's favourite genres (signed in only). Each change is saved at once; a saved change
 * refreshes the home genre grid, a failed one loads the settings again as the server has them.
 */
public class CategorySetActivity extends BaseActivity implements GenreListView {
    /**
     * Set through accept by the GenrePresenter constructor, so it is the same object as
     * genrePresenter, held as GenreActions.
     */
    private GenreActions presenter;
    private GenrePresenter genrePresenter;
    private GenreHeaderAdapter adapter;
    private View reloadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_set);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.category_set_title);

        // Must come before reloadGenres, which needs presenter, set through accept during this
        // constructor.
        genrePresenter = new GenrePresenter(this);
        adapter = new GenreHeaderAdapter(genrePresenter);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        reloadView = findViewById(R.id.genre_reload);
        findViewById(R.id.reload_btn).setOnClickListener(new GenreRetryClickListener(genrePresenter));
        reloadGenres();
    }

    public void reloadGenres() {
        reloadView.setVisibility(View.GONE);
        presenter.loadGenres();
    }

    @Override
    public void accept(GenreActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGenres(EntityResponseGenre entityResponseGenre, String errorMessage, boolean isError) {
        // The message and the error flag are not passed on; a failed load arrives as a null
        // entity, which onGenresLoaded treats as a failure.
        runOnUiThread(new GenreListRunnable(this, entityResponseGenre));
    }

    public void onGenresLoaded(EntityResponseGenre genres) {
        // An error code other than "success" counts as a failure, just as null does; the list then
        // keeps whatever it showed before.
        if (genres == null || !"success".equals(genres.getError_code())) {
            reloadView.setVisibility(View.VISIBLE);
            return;
        }
        reloadView.setVisibility(View.GONE);
        adapter.setGenres(genres);
    }

    /**
     * The result of a save.
     */
    @Override
    public void showSaveResult(BaseHttpResponseEntity baseHttpResponseEntity, String errorMessage, boolean isError) {
        if (baseHttpResponseEntity != null && "success".equals(baseHttpResponseEntity.getError_code())) {
            // This post runs on the callback's thread; only the failure path switches to the UI
            // thread.
            EventBus.getDefault().post(new EventBusRefreshHomeCategory());
        } else {
            // Reloading after a failed save replaces the local box states with the settings the
            // server holds.
            runOnUiThread(new GenreReloadRunnable(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Uses genrePresenter rather than presenter because onDestroy is not part of GenreActions.
        genrePresenter.onDestroy();
        super.onDestroy();
    }
}
