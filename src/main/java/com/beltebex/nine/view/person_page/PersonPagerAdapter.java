/*
 * Supplies the person page's tab fragments. The titles array sets the page count and labels. Each
 * position maps to a fragment that is built lazily for the same person id and then reused.
 */
package com.beltebex.nine.view.person_page;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltebex.nine.view.person_page.comments.CommentsFragment;

class PersonPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array length is the number of pages, and each entry is the tab label at its index.
     */
    private String[] titles;
    private com.beltebex.nine.view.person_page.following.FollowingFragment followingFragment;
    private com.beltebex.nine.view.person_page.uploads.UploadFragment uploadFragment;
    private CommentsFragment commentsFragment;
    private String personId;
    public PersonPagerAdapter(@NonNull FragmentManager fm, int behavior, String[] titles, String personId) {
        super(fm, behavior);
        this.titles = titles;
        this.personId = personId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Position 0 is following and 1 is uploads. Any other position falls through to comments,
        // so a titles array longer than three adds pages that share the one comments fragment.
        switch (position){
            case 0:{
                // Created on the first request and cached, so later getItem calls for this
                // position return the same instance.
                if (followingFragment == null)
                    followingFragment = com.beltebex.nine.view.person_page.following.FollowingFragment.newInstance(personId);
                return followingFragment;
            }
            case 1:{
                if (uploadFragment == null)
                    uploadFragment = com.beltebex.nine.view.person_page.uploads.UploadFragment.newInstance(personId);
                return uploadFragment;
            }
            default: {
                if (commentsFragment == null)
                    commentsFragment = CommentsFragment.newInstance(personId);
                return commentsFragment;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
