/*
 * Shared stateless click listener that sends every click to the static
 * ChapterViewHelper.onBackClick. INSTANCE is its only instance.
 */
package com.beltebex.nine.view.chapter;

import android.view.View;

public final class ChapterPrevClickListener
  implements View.OnClickListener
{
  public static final ChapterPrevClickListener INSTANCE = new ChapterPrevClickListener();
  
  private ChapterPrevClickListener() {}
  
  @Override
  public void onClick(View v)
  {
    ChapterViewHelper.onBackClick(v);
  }
}
