/*
 * Supplies one page per entry of monthYears to a ViewPager, building each page as a
 * FragmentHijriCalanederView for that month and passing its neighbouring months when it has both.
 */
package com.pelvevan.sigmaprayertimes.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelvevan.sigmaprayertimes.fragments.FragmentHijriCalanederView

class CalendarAdapter(fm: FragmentManager, val monthYears: ArrayList<String>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        var previousMonth: String? = null
        var nextMonth: String? = null

        val previous = position - 1
        val next = position + 1
        // Both neighbours are set only when both exist, so edge pages get null for both; with
        // three months, position 0 has previous = -1 and gets (null, m0, null), while position 1
        // gets (m0, m1, m2).
        if (previous >=0 && next < monthYears.size) {
            previousMonth = monthYears[previous]
            nextMonth = monthYears[next]
        }
        return FragmentHijriCalanederView.newInstance(previousMonth, monthYears[position], nextMonth)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, so a changed monthYears list is shown in full.
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return monthYears.size
    }
}
