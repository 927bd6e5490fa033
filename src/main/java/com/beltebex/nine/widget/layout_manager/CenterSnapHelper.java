package com.beltebex.nine.widget.layout_manager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView laid out by a ViewPagerLayoutManager stop with an item in the middle: a
 * fling moves one page, and a scroll that stops between two pages goes on to the nearer one.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollToPage(0);
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        scrollToPage(velocityX > 0 ? 1 : -1);
        return true;
    }

    private void scrollToPage(int pages) {
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return;
        }
        int dx = layoutManager.getOffsetToPage(pages);
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }
}
