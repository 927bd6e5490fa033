/*
 * Each row is a check box from item_genre_check. Row 0 is the include-novel header, and row n
 * shows the genre at list index n - 1. setGenres replaces the settings entity. A header click
 * writes include_novel into it and saves both values; genre boxes report to the GenrePresenter,
 * which updates the favourites it holds.
 */
package com.beltebex.nine.view.category_set;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.category_set.EntityGenre;
import com.beltebex.nine.entity.category_set.EntityResponseGenre;
import com.modyolo.nine.R;

import java.util.Arrays;

/**
 * The favourite-genre list: a header check box "include novels", then a check box per genre,
 * checked when its id is among the favourites. A header click saves the new choice at once.
 */
public class GenreHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final GenrePresenter presenter;
    private EntityResponseGenre genres;

    GenreHeaderAdapter(GenrePresenter presenter) {
        this.presenter = presenter;
    }

    void setGenres(EntityResponseGenre genres) {
        this.genres = genres;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows before the first setGenres; after it, one header plus one row per genre, so 5
        // genres give 6 rows.
        return genres == null ? 0 : genres.getList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Both types inflate the same layout; the type only keeps the header and genre rows from
        // being recycled into each other.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_genre_check, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox box = (CheckBox) holder.itemView;
        // Cleared before setChecked so that a recycled box does not report the binding as a user
        // change and start a save.
        box.setOnCheckedChangeListener(null);
        if (position == 0) {
            box.setText(R.string.category_set_include_novel);
            box.setChecked(genres.getInclude_novel() == 1);
            // The header saves on click rather than on a checked change, so setChecked during
            // binding never saves it.
            box.setOnClickListener(new GenreHeaderClickListener(this));
        } else {
            EntityGenre genre = genres.getList().get(position - 1);
            box.setText(genre.getName());
            box.setTag(genre.getId());
            // category_love is split on commas and matched exactly: "3,12" checks genres "3" and
            // "12" but not "1".
            box.setChecked(Arrays.asList(TextUtils.split(genres.getCategory_love(), ",")).contains(genre.getId()));
            // Set after setChecked, so only later user changes reach the presenter.
            box.setOnCheckedChangeListener(new GenreCheckedChangeListener(presenter));
        }
    }

    public void onHeaderClick(View view) {
        // The box has already toggled when the click arrives, so isChecked is the new state.
        genres.setInclude_novel(((CheckBox) view).isChecked() ? 1 : 0);
        presenter.saveGenres(genres.getInclude_novel(), genres.getCategory_love());
    }
}
