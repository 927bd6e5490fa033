package com.beltebex.nine.widget.layout_manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays its items out in a row like the pages of a ViewPager: the current item in the middle, the
 * others beside it, one item width plus itemSpace apart. A subclass sets how an item looks by its
 * distance from the middle. With setInfinite(true) the row repeats without end in both directions.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    private final int itemSpace;
    private boolean infinite;
    private OnPageChangeListener onPageChangeListener;
    /** How far the row is scrolled: item i is in the middle when offset is i * interval. */
    private float offset;
    private int itemWidth;
    private int itemHeight;
    private int selected = -1;

    protected ViewPagerLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Sets the look of an item whose middle is distance pixels from the middle of the row (one page is interval). */
    protected abstract void setItemViewProperty(View itemView, float distance, int interval);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int interval() {
        return itemWidth + itemSpace;
    }

    /** The adapter position of the item in the middle. */
    public int getCurrentPosition() {
        int page = Math.round(offset / interval());
        return (page % getItemCount() + getItemCount()) % getItemCount();
    }

    /** The scroll in pixels that puts the middle of the item pages away from the current one in the middle. */
    int getOffsetToPage(int pages) {
        int target = Math.round(offset / interval()) + pages;
        if (!infinite) {
            target = Math.max(0, Math.min(getItemCount() - 1, target));
        }
        return Math.round(target * interval() - offset);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        removeAndRecycleView(first, recycler);
        if (!infinite) {
            offset = Math.max(0, Math.min((getItemCount() - 1) * interval(), offset));
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        float target = offset + dx;
        if (!infinite) {
            target = Math.max(0, Math.min((getItemCount() - 1) * interval(), target));
        }
        int consumed = Math.round(target - offset);
        offset += consumed;
        fill(recycler);
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
        return consumed;
    }

    /** Lays out the items that can be seen, the outer ones first so the middle one is drawn on top. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int interval = interval();
        int middle = Math.round(offset / interval);
        int half = getWidth() / 2 / interval + 1;
        if (infinite) {
            // an item is shown once at a time
            half = Math.min(half, (count - 1) / 2);
        }
        for (int k = half; k >= 0; k--) {
            layoutItem(recycler, middle - k);
            if (k > 0) {
                layoutItem(recycler, middle + k);
            }
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, int page) {
        int count = getItemCount();
        if (!infinite && (page < 0 || page >= count)) {
            return;
        }
        View view = recycler.getViewForPosition((page % count + count) % count);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        float distance = page * interval() - offset;
        int left = Math.round((getWidth() - itemWidth) / 2f + distance);
        int top = (getHeight() - itemHeight) / 2;
        layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
        setItemViewProperty(view, distance, interval());
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener == null || getItemCount() == 0) {
            return;
        }
        onPageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && getCurrentPosition() != selected) {
            selected = getCurrentPosition();
            onPageChangeListener.onPageSelected(selected);
        }
    }
}
