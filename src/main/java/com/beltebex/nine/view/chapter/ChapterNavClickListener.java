/*
 * Shared stateless click listener that forwards every click to the static
 * ChapterViewHelper.onChapterClick. INSTANCE is its only instance.
 */
package com.beltebex.nine.view.chapter;

import android.view.View;

public final class ChapterNavClickListener
  implements View.OnClickListener
{
  public static final ChapterNavClickListener INSTANCE = new ChapterNavClickListener();
  
  private ChapterNavClickListener() {}
  
  @Override
  public void onClick(View v)
  {
    ChapterViewHelper.onChapterClick(v);
  }
}
