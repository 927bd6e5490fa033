/*
 * Pages comment-list fragments for one book chapter. The titles array sets the page count and the
 * page titles. Positions 0 and 1 each create one fragment lazily and then reuse it, and each
 * fragment gets the adapter's book and chapter ids every time it is returned.
 */
package com.beltebex.nine.view.chapter_comment_list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class CommentListPagerAdapter
  extends FragmentPagerAdapter
{
  private String[] titles;
  private String bookId;
  private String chapterId;
  private CommentListFirstFragment firstFragment;
  private CommentListSecondFragment secondFragment;
  
  CommentListPagerAdapter(FragmentManager fm, String[] titles, String bookId, String chapterId)
  {
    super(fm);
    this.titles = titles;
    this.bookId = bookId;
    this.chapterId = chapterId;
  }
  
  @Override
  public int getCount()
  {
    // Page count is titles.length, but getItem only maps positions 0 and 1 to fragments.
    return this.titles.length;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    switch (position)
    {
      case 0: 
        // The fragment is cached so repeated calls for position 0 return the same one, while the
        // ids are applied again on every call.
        if (this.firstFragment == null) {
          this.firstFragment = new CommentListFirstFragment();
        }
        this.firstFragment.setBookId(this.bookId);
        this.firstFragment.setChapterId(this.chapterId);
        return this.firstFragment;
      case 1: 
        if (this.secondFragment == null) {
          this.secondFragment = new CommentListSecondFragment();
        }
        this.secondFragment.setBookId(this.bookId);
        this.secondFragment.setChapterId(this.chapterId);
        return this.secondFragment;
    }
    return null;
  }
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    return this.titles[position];
  }
}
