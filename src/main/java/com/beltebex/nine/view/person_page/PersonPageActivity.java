/*
 * Shows a person's header and three tabs, first from the launching intent and then from the
 * server. The header is drawn at once from the extras, the pager gets the tab titles and the
 * person id, and only then is the profile requested. A successful answer redraws the header and a
 * failed one only shows a toast. Leaving the screen detaches the presenter, so late answers do
 * nothing.
 */
package com.beltebex.nine.view.person_page;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.common.UserInfo;
import com.beltebex.nine.entity.person_page.EntityResponsePersonInfo;
import com.beltebex.nine.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.modyolo.nine.R;

/**
 * A person's page (extras "user_id", "head_image", "user_name", "is_vip"): the header from the
 * extras, then as the server has it, and the tabs following, uploads and comments.
 */
public class PersonPageActivity extends BaseActivity implements PersonPageView {

    private PersonPagePresenter presenter;
    private ImageView headImage;
    private TextView userName;
    private View vipIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_page);
        // The presenter's constructor calls accept, which sets the presenter field used at the end
        // of onCreate.
        new PersonPagePresenterImpl(this);
        String personId = getIntent().getStringExtra("user_id");

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        headImage = findViewById(R.id.head_image);
        userName = findViewById(R.id.user_name);
        vipIcon = findViewById(R.id.ic_vip);
        // Without an is_vip extra the default 0 hides the VIP icon.
        showHeader(getIntent().getStringExtra("head_image"), getIntent().getStringExtra("user_name"),
                getIntent().getIntExtra("is_vip", 0));

        // The titles go to the pager adapter in this order: following, uploads, comments.
        String[] titles = {getString(R.string.person_tab_following), getString(R.string.person_tab_uploads),
                getString(R.string.person_tab_comments)};
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behavior only the visible tab's fragment is resumed.
        viewPager.setAdapter(new PersonPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, personId));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        presenter.loadPersonInfo(personId);
    }

    private void showHeader(String headImageUrl, String name, int isVip) {
        Glide.with(headImage).load(headImageUrl).circleCrop().into(headImage);
        userName.setText(name);
        // Only the value 1 shows the icon; INVISIBLE keeps the icon's space in the layout.
        vipIcon.setVisibility(1 == isVip ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view first means an answer after this point is dropped instead
        // of reaching a destroyed screen.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void accept(PersonPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPersonInfo(final EntityResponsePersonInfo entity, final String msg, boolean error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null entity means the request failed and msg holds the reason; otherwise the
                // server's own error_msg is shown.
                if (entity == null || !"success".equals(entity.getError_code())) {
                    ToastUtils.getInstance().showShortMessage(entity == null ? msg : entity.getError_msg());
                    return;
                }
                UserInfo user = entity.getUser();
                // The picture time is added as a query, so a new time gives a new URL and Glide
                // does not reuse the image cached under the old one.
                showHeader(user.getHead_pic() + "?t=" + user.getPic_time(), user.getUser_name(), user.getIs_vip());
            }
        });
    }
}
