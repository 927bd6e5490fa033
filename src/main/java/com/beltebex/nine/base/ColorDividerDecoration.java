/*
 * Draws solid-colour dividers between RecyclerView items. The constructor resolves the colour and
 * the thickness in pixels once. getItemOffsets reserves that thickness after every item, to the
 * right in a horizontal list and below it otherwise. onDraw then paints the drawable into that gap
 * after each visible child except the last.
 */
package com.beltebex.nine.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.modyolo.nine.R;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int dividerSize;
    private final int orientation;
    private final Resources resources;

    public ColorDividerDecoration(final Context context, final Resources resources, @ColorRes final int colorRes, @DimenRes final int dimenRes, final int orientation) {
        this.resources = resources;
        // The colour comes from the context's resources, while the thickness comes from the
        // separately passed resources object.
        this.divider = new ColorDrawable(context.getResources().getColor(colorRes));
        this.dividerSize = resources.getDimensionPixelSize(dimenRes);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        // Any orientation value other than RecyclerView.HORIZONTAL takes the vertical path.
        if (this.orientation == RecyclerView.HORIZONTAL) {
            rect.set(0, 0, this.dividerSize, 0);
            return;
        }
        rect.set(0, 0, 0, this.dividerSize);
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        if (this.orientation == RecyclerView.HORIZONTAL) {
            final int paddingTop = recyclerView.getPaddingTop();
            final int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            // The loop stops at childCount - 1, so with 5 children dividers follow children 0 to
            // 3, and with 0 or 1 children nothing is drawn.
            for (int childCount = recyclerView.getChildCount(), i = 0; i < childCount - 1; ++i) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)recyclerView.getChildAt(i).getLayoutParams();
                final int right = recyclerView.getChildAt(i).getRight();
                final int rightMargin = layoutParams.rightMargin;
                // The divider starts past the child's right margin. For example, right 300, margin
                // 8 and size 2 give bounds 308 to 310.
                final int left = right + rightMargin;
                final int dividerRight = this.dividerSize + left;
                this.divider.setBounds(left, paddingTop, dividerRight, bottom);
                this.divider.draw(canvas);
            }
            return;
        }
        // Vertical dividers start at the left padding plus the view_space_16 dimension and run to
        // the right padding, so they are inset only on the left.
        final int left = recyclerView.getPaddingLeft() + this.resources.getDimensionPixelSize(R.dimen.view_space_16);
        final int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        for (int childCount = recyclerView.getChildCount(), j = 0; j < childCount - 1; ++j) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)recyclerView.getChildAt(j).getLayoutParams();
            // Each divider sits just below the child's bottom margin and is dividerSize tall.
            final int top = recyclerView.getChildAt(j).getBottom() + layoutParams.bottomMargin;
            final int bottom = this.dividerSize + top;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }
}
