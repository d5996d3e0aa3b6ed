/*
 * Hosts the main tabbed screen: a ViewPager whose adapter builds five child pages by position,
 * linked to a TabLayout that gets one icon per tab. Other code switches pages by sending a local
 * broadcast with the UPDATE_TAB_SELECTION action and a TAB_SELECTION index extra. The receiver is
 * registered while the view is built and unregistered in onDestroy. Both calls go through one
 * lazily created instance, so the unregister call removes the same object that was registered.
 */
package com.pelvevan.sigmaprayertimes.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.constants.Constant;
import com.pelvevan.sigmaprayertimes.fragments.home.CalenderFragment;
import com.pelvevan.sigmaprayertimes.fragments.home.DuaFragment;
import com.pelvevan.sigmaprayertimes.fragments.home.NamazTimingFragmentV1;
import com.pelvevan.sigmaprayertimes.fragments.home.QiblaFragment;
import com.pelvevan.sigmaprayertimes.fragments.home.SilentFragment;

/**
 * Home fragment initializing ViewPager
 * and TabLayout to hold items in
 */

public class HomeFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Only this array's length is used here, as the page count and as the bound for broadcast
     * indexes; the adapter supplies no page titles, so the tabs carry icons only.
     */
    private String[] TABS_TITLES = {"Home", "Qibla", "Calendar", "Silence", "Dua"};
    /**
     * Indexed by tab position, so it needs at least as many entries as getCount returns.
     */
    private int[] TABS_ICONS = {R.drawable.ic_action_home, R.drawable.ic_action_compass, R.drawable.ic_action_duas, R.drawable.ic_action_calendar, R.drawable.ic_phone_new};

    private BroadcastReceiver infoUpdateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        registerInfoUpdateReceiver();
        mTabLayout = view.findViewById(R.id.tb_tabLayout);
        mViewPager = view.findViewById(R.id.vp_viewPager);
        setViewPagerAdapter();
    }

    private void registerInfoUpdateReceiver() {
        IntentFilter infoUpdateIntentFilter = new IntentFilter(Constant.UPDATE_TAB_SELECTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(getInfoUpdateReceiver(), infoUpdateIntentFilter);
    }

    private void unRegisterInfoUpdateReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(getInfoUpdateReceiver());
    }

    public BroadcastReceiver getInfoUpdateReceiver() {
        if (infoUpdateReceiver == null) {
            infoUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getExtras() != null) {
                        // getInt yields 0 when the extra is absent, so such a broadcast selects
                        // the first page; an index of 5 or more is ignored.
                        int index = intent.getExtras().getInt(Constant.TAB_SELECTION);
                        if (index < TABS_TITLES.length) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                }
            };
        }
        return infoUpdateReceiver;
    }

    private void setViewPagerAdapter() {
        if (mViewPager != null) {
            // The pages are child fragments, so their fragment manager belongs to this fragment.
            mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
            // Keeps up to three pages on each side of the current one alive: from page 0, pages 1
            // to 3 stay built and page 4 is recreated when it is reached.
            mViewPager.setOffscreenPageLimit(3);
            if (mTabLayout != null) {
                mTabLayout.setupWithViewPager(mViewPager);
                // setupWithViewPager has just made one tab per adapter page, so there are 5 tabs
                // and each index matches an entry in TABS_ICONS.
                for (int tab = 0; tab < mTabLayout.getTabCount(); tab++) {
                    mTabLayout.getTabAt(tab).setIcon(TABS_ICONS[tab]);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterInfoUpdateReceiver();
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NamazTimingFragmentV1();
                case 1:
                    return new QiblaFragment();
                case 2:
                    return new DuaFragment();
                case 3:
                    return new CalenderFragment();
                case 4:
                    return new SilentFragment();

                // Not reached while getCount returns the five-entry title count.
                default:
                        return new BaseFragment();
            }
        }

        @Override
        public int getCount() {
            return TABS_TITLES.length;
        }
    }
}
