/*
 * Shows the want and finished book lists as two tabs and sends search queries to both. init,
 * called from onCreate, builds the toolbar and picks the two fragments. It then hands them, with
 * the tab titles, to a BookListPagerAdapter and ties the TabLayout to the pager.
 * onCreateOptionsMenu wires the SearchView: submitting sends the query to both lists, and clearing
 * the text sends an empty keyword. The search listener reads the two fragment fields, so they must
 * point at the fragments the pager actually shows.
 */
package com.beltebex.nine.view.want_and_finished;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltebex.nine.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WantAndFinishedBookListActivity extends BaseActivity {

    private WantBookListFragment wantFragment;
    private FinishedBookListFragment finishedFragment;

    private void init() {
        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.want_and_finished_title);
        }
        // Fresh instances serve the first launch; the loop below replaces them after a recreation.
        this.wantFragment = WantBookListFragment.newInstance();
        this.finishedFragment = FinishedBookListFragment.newInstance();
        // Once the activity is recreated, the pager shows the lists the fragment manager restored,
        // so those are the ones the search must reach.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // If the manager holds more than one fragment of a type, the last one listed wins.
            if (restored instanceof WantBookListFragment) {
                this.wantFragment = (WantBookListFragment) restored;
            } else if (restored instanceof FinishedBookListFragment) {
                this.finishedFragment = (FinishedBookListFragment) restored;
            }
        }
        // List order sets tab order: index 0 is the want list and index 1 the finished list,
        // matched to titles by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(wantFragment);
        fragments.add(finishedFragment);
        // The string array needs at least two entries, since getPageTitle reads it at each page
        // index.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.want_and_finished_tab_title));
        BookListPagerAdapter adapter = new BookListPagerAdapter(getSupportFragmentManager(), fragments, titles);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Overrides Section
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_and_finished_book_list);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_want_and_finished, menu);
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        // Without the search service the menu is still inflated, but the search view gets no
        // listener.
        if (null == searchManager) {
            return super.onCreateOptionsMenu(menu);
        }
        SearchView searchView = (SearchView)menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                wantFragment.setSearchKeyword(query);
                finishedFragment.setSearchKeyword(query);
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not filter; only clearing the field resets both lists, so
                // results change on submit or clear.
                if (TextUtils.isEmpty(newText)) {
                    wantFragment.setSearchKeyword("");
                    finishedFragment.setSearchKeyword("");
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
