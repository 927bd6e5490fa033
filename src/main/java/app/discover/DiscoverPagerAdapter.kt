/*
 * Maps pager positions to page fragments: 0 is popular, 1 is latest, and every later index is the
 * directory. The titles list sets both the page count and the tab labels.
 */
package app.discover

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.discover.directory.DirectoryFragment
import app.discover.latest.LatestFragment
import app.popular.list.PopularFragment

/**
 * With this behavior only the visible page is resumed, and the off-screen pages stay started.
 */
class DiscoverPagerAdapter(fragmentManager: FragmentManager, private val titles: ArrayList<String>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PopularFragment.create()
            1 -> LatestFragment.newInstance()
            else -> DirectoryFragment.create()
        }
    }

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

}
