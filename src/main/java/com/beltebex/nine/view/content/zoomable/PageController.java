/*
 * Binds a horizontal RecyclerView to a list of picture addresses, snapping so that one picture
 * fills the view, and keeps current as the index of the page shown. current moves in two ways:
 * through showPage for button jumps and restored positions, and through onScrollStateChanged when
 * a swipe settles. Both report the page to ActivityRead.onPageShown. The next and prev handlers
 * step current and hand over to the activity's chapter loading at either end. setPages has to come
 * before showPage, since it resets current to 0.
 */
package com.beltebex.nine.view.content.zoomable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a chapter's pictures one page at a time and turns the pages; past the last page (or
 * before the first) the reader moves to the next (or previous) chapter.
 */
public class PageController extends RecyclerView.OnScrollListener {
    private final ActivityRead activity;
    private final RecyclerView pagesView;
    /**
     * Package-private so that onRightToLeftToggle can reverse the layout.
     */
    final LinearLayoutManager layoutManager;
    /**
     * Picture URLs, or file paths of a downloaded chapter.
     */
    private final List<String> pages = new ArrayList<>();
    private int current;

    PageController(ActivityRead activity, RecyclerView pagesView) {
        this.activity = activity;
        this.pagesView = pagesView;
        layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        pagesView.setLayoutManager(layoutManager);
        pagesView.setAdapter(new PageAdapter());
        new PagerSnapHelper().attachToRecyclerView(pagesView);
        pagesView.addOnScrollListener(this);
    }

    public static void onNextClick(PageController controller, View view) {
        // At the last index, for example 11 of 12 pages, the button asks for the next chapter
        // instead. With no pages, size()-1 is -1, so it always goes to the next chapter.
        if (controller.current < controller.pages.size() - 1) {
            controller.showPage(controller.current + 1);
        } else {
            controller.activity.openNextChapter();
        }
    }

    public static void onPrevClick(PageController controller, View view) {
        // On page 0 it asks for the previous chapter, which handleData opens on its last page.
        if (controller.current > 0) {
            controller.showPage(controller.current - 1);
        } else {
            controller.activity.openPrevChapter();
        }
    }

    void setPages(List<String> pictures) {
        pages.clear();
        pages.addAll(pictures);
        // Resets current without reporting a page; the caller chooses the start page afterwards.
        current = 0;
        pagesView.getAdapter().notifyDataSetChanged();
    }

    /**
     * A position outside the chapter (e.g. one saved for a longer chapter) shows the nearest page.
     */
    void showPage(int position) {
        // Clamping gives 11 for position 15 with 12 pages and 0 for -3. With no pages, min gives
        // -1 and max lifts it to 0.
        current = Math.max(0, Math.min(position, pages.size() - 1));
        pagesView.scrollToPosition(current);
        activity.onPageShown(current, pages.size());
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        int shown = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Only a settled, idle state counts, because mid-swipe no page is completely visible and
        // NO_POSITION is skipped. The shown != current check keeps a showPage jump from being
        // reported twice.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && shown != RecyclerView.NO_POSITION && shown != current) {
            current = shown;
            activity.onPageShown(current, pages.size());
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_page, parent, false);
            page.setOnClickListener(new ReadClickListener(activity));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item root is cast to ImageView, so item_read_page must be an ImageView. Glide
            // loads both URLs and file paths given as strings.
            Glide.with(holder.itemView).load(pages.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
