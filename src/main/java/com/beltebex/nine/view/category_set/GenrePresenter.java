/*
 * Holds the last loaded settings entity, both reading and writing it. loadGenres stores the parsed
 * response before handing it to the view. onGenreCheckedChanged rewrites the favourites in that
 * entity, then saves both settings. Load and save results go back through showGenres and
 * showSaveResult, failures as null with the message. onDestroy detaches the view, and callbacks
 * after that are dropped.
 */
package com.beltebex.nine.view.category_set;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.category_set.EntityRequestCategorySet;
import com.beltebex.nine.entity.category_set.EntityResponseGenre;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * The reader's favourite-genre settings. As GenreActions, loadGenres loads them
 * (category/love_show/) and saveGenres(include_novel, category_love) saves them
 * (category/love_set/). A genre check box reports here: its genre id (the box's tag) joins or
 * leaves the favourites (category_love, the ids joined by commas), which are saved at once.
 */
public class GenrePresenter implements GenreActions {
    /**
     * Cleared by onDestroy; each callback checks it for null.
     */
    private GenreListView view;
    /** The settings as last loaded; the check boxes and the header change them. */
    private EntityResponseGenre genres;

    GenrePresenter(GenreListView view) {
        this.view = view;
        // The view gets this presenter here; CategorySetActivity relies on it before its first
        // load.
        view.accept(this);
    }

    @Override
    public void loadGenres() {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("category/love_show/"),
            new Gson().toJson(new BaseHttpRequestEntity()), new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    // Stored even when the view is already gone; later loads replace it, and
                    // failed loads leave the previous value.
                    genres = new Gson().fromJson(body, EntityResponseGenre.class);
                    if (view != null) {
                        view.showGenres(genres, null, false);
                    }
                }

                @Override
                public void onServerError(String message) {
                    if (view != null) {
                        view.showGenres(null, message, true);
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    if (view != null) {
                        view.showGenres(null, message, true);
                    }
                }
            });
    }

    @Override
    public void saveGenres(int includeNovel, String categoryLove) {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("category/love_set/"),
            new Gson().toJson(new EntityRequestCategorySet(includeNovel, categoryLove)), new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    if (view != null) {
                        view.showSaveResult(new Gson().fromJson(body, BaseHttpResponseEntity.class), null, false);
                    }
                }

                @Override
                public void onServerError(String message) {
                    if (view != null) {
                        view.showSaveResult(null, message, true);
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    if (view != null) {
                        view.showSaveResult(null, message, true);
                    }
                }
            });
    }

    public void onGenreCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Empty favourites give an empty list. With "3,12", unchecking "12" leaves "3"; checking
        // "7" then gives "3,7".
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(TextUtils.split(genres.getCategory_love(), ",")));
        // Removing before adding keeps ids single: checking an id already present leaves it once,
        // at the end.
        ids.remove((String) compoundButton.getTag());
        if (isChecked) {
            ids.add((String) compoundButton.getTag());
        }
        // Written back into the held entity, so the next change starts from this value.
        genres.setCategory_love(TextUtils.join(",", ids));
        saveGenres(genres.getInclude_novel(), genres.getCategory_love());
    }

    public void onRetryClick(View view) {
        loadGenres();
    }

    void onDestroy() {
        view = null;
    }
}
