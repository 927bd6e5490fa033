/*
 * RecyclerView adapter that shows a row of status filter labels and tracks which key is selected.
 * Each bound label carries its entry's key as a tag and gets a CategoryStatusClickListener. That
 * listener routes the click back to onItemClick, which stores the key and reports a "status"
 * change to the FilterChangeListener. During binding, the label whose key equals selectedKey gets
 * an orange stroke and orange text, and every other label gets no background and the title colour.
 * A click does not rebind rows, so the highlight changes only when rows are bound again.
 */
package com.beltebex.nine.view.category;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.category.EntityFilterItem;
import com.modyolo.nine.R;

import java.util.ArrayList;

class CategoryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filter entries in display order. The entry at index 0 is treated as the choice that clears
     * the status filter.
     */
    private ArrayList<EntityFilterItem> items;
    private FilterChangeListener listener;
    /**
     * Key of the highlighted entry. When it is null or empty, no row is highlighted.
     */
    private String selectedKey;

    /**
     * Reads the key from the tag that onBindViewHolder put on the clicked label, stores it, and
     * then reports it. For example, tapping the first entry sends ("status", null), and tapping an
     * entry keyed "2" sends ("status", "2"). This needs a non-empty item list and a non-null tag,
     * or the comparison throws.
     */
    private void applySelection(View view) {
        String key = (String) view.getTag();
        this.selectedKey = key;
        // The first item clears the status filter
        if (key.equals(this.items.get(0).getKey())) {
            this.listener.onFilterChanged("status", null);
        } else {
            this.listener.onFilterChanged("status", this.selectedKey);
        }
    }

    CategoryFilterAdapter(ArrayList<EntityFilterItem> items, String selectedKey, FilterChangeListener listener) {
        this.items = items;
        this.selectedKey = selectedKey;
        this.listener = listener;
    }

    public void onItemClick(View itemView) {
        applySelection(itemView);
    }

    /**
     * Affects only rows bound afterwards. The caller must cause a rebind for the new highlight to
     * appear at once.
     */
    void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only CategoryFilterViewHolder rows are styled, and onCreateViewHolder creates only that
        // kind.
        if (viewHolder instanceof CategoryFilterViewHolder) {
            CategoryFilterViewHolder categoryFilterViewHolder = (CategoryFilterViewHolder) viewHolder;
            categoryFilterViewHolder.label.setText(this.items.get(position).getDesc());
            // applySelection reads this tag back to learn which entry was tapped.
            categoryFilterViewHolder.label.setTag(this.items.get(position).getKey());
            categoryFilterViewHolder.label.setOnClickListener(new CategoryStatusClickListener(this));
            // Every branch sets both the background and the text colour explicitly, because a
            // recycled label still carries the style of the row it showed before.
            if (!TextUtils.isEmpty(this.selectedKey)) {
                if (this.selectedKey.equals(this.items.get(position).getKey())) {
                    Drawable drawable = ResourcesCompat.getDrawable(viewHolder.itemView.getResources(), R.drawable.btn_bg_orange_stroke, null);
                    // getDrawable may return null. In that case the label keeps its old
                    // background, but its text still turns orange.
                    if (drawable != null) {
                        categoryFilterViewHolder.label.setBackground(drawable);
                    }
                    categoryFilterViewHolder.label.setTextColor(categoryFilterViewHolder.label.getContext().getResources().getColor(R.color.color_font_orange));
                    return;
                }
                categoryFilterViewHolder.label.setBackground(null);
                categoryFilterViewHolder.label.setTextColor(categoryFilterViewHolder.label.getResources().getColor(R.color.color_font_title));
                return;
            }
            categoryFilterViewHolder.label.setBackground(null);
            categoryFilterViewHolder.label.setTextColor(categoryFilterViewHolder.label.getResources().getColor(R.color.color_font_title));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates activity_category_list_item without attaching it to the parent, as
        // RecyclerView requires.
        return new CategoryFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_category_list_item, parent, false));
    }

    private class CategoryFilterViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        private CategoryFilterViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.category_item);
        }
    }
}
