/*
 * Hosts a three-page swipeable pager with matching tabs, and opens the search screen when the
 * search row is tapped. bindViews builds the pager adapter from three localized titles, and the
 * size of that title list sets the page count.
 */
package app.discover

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.beltebex.nine.base.dialog.BaseFragment
import com.beltebex.nine.base.dialog.setClickListeners
import com.beltebex.nine.view.search.ActivitySearch
import com.google.android.material.tabs.TabLayout
import com.modyolo.nine.R

class DiscoverFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    override fun prepareViews() {

    }

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        // The search row is handed to setClickListeners with this fragment as receiver, and
        // onClick below matches its id.
        this.setClickListeners(requireView().findViewById<RelativeLayout>(R.id.search_root_view))

        // init view pager
        val titles = arrayListOf(getString(R.string.discover_tab_1), getString(R.string.discover_tab_2), getString(R.string.discover_tab_3))
        requireView().findViewById<ViewPager>(R.id.pager).adapter = DiscoverPagerAdapter(childFragmentManager, titles)
        // With three pages, a limit of two keeps every page attached while swiping, so jumping
        // from the first tab to the last does not rebuild pages.
        requireView().findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 2
        // Tab labels come from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.sliding_tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))

    }

    override fun finishViewSetup() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_root_view -> {
                startActivity(Intent(context,ActivitySearch::class.java))
            }
        }
    }

    companion object {
        fun create(): DiscoverFragment {
            return DiscoverFragment()
        }
    }
}
