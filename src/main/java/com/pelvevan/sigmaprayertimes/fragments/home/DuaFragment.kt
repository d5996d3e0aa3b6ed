/*
 * Hosts a two-tab pager for duas: after inflating its layout, it gives the ViewPager a
 * DuaPagerAdapter built on the child fragment manager with the titles Categories and My dua, then
 * links the TabLayout to that pager.
 */
package com.pelvevan.sigmaprayertimes.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.DuaPagerAdapter
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment

class DuaFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_fragment_dua, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializedView()
    }

    private fun initializedView() {
        val tabList : ArrayList<String> = ArrayList()
        tabList.add("Categories")
        tabList.add("My dua")

        // view is non-null here only because this runs from onViewCreated, and the !! would throw
        // if called before the view exists or after it is destroyed.
        view!!
            .findViewById<ViewPager>(R.id.pagerDua)
            .adapter =
            DuaPagerAdapter(childFragmentManager, tabList)

        view!!
            .findViewById<TabLayout>(R.id.tabDua)
            .setupWithViewPager(
                view!!
                    .findViewById(R.id.pagerDua)
            )
    }
}
