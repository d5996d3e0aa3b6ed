/*
 * Feeds a tabbed ViewPager. The page count and titles come from the tabs list, and the page
 * fragments are picked by position.
 */
package com.pelvevan.sigmaprayertimes.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelvevan.sigmaprayertimes.fragments.home.CategoriesFragment

class DuaPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: ArrayList<String>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // Position 1 is the bookmarked-duas page. Position 0 and any position past 1 show
        // CategoriesFragment, so a third tab would repeat the categories page.
        return when (position) {
            0 -> {
                CategoriesFragment()
            }

            1 -> {
                MyDuas()
            }
            else -> {
                CategoriesFragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // will set the titles of tabs here
        return tabs[position]
    }
}
