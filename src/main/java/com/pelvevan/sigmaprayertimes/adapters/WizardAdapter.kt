/*
 * Shows instruction steps as pages, creating a WizardFragment for each Instruction and passing it
 * the shared listener. Because the adapter extends FragmentStatePagerAdapter, off-screen pages can
 * be destroyed and rebuilt later through getItem. Only the current page is resumed.
 */
package com.pelvevan.sigmaprayertimes.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.pelvevan.sigmaprayertimes.fragments.WizardFragment
import com.pelvevan.sigmaprayertimes.models.Instruction

class WizardAdapter(fm: FragmentManager, val list: List<Instruction>, val listener: WizardFragment.WizardListener) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // Each call creates a new fragment, so any page state that must survive has to be kept by
        // the fragment or the listener.
        return WizardFragment.newInstance(list[position],listener)
    }

}
