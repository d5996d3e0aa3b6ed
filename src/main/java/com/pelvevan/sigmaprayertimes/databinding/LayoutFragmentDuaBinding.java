/*
 * Binds the layout_fragment_dua layout, a LinearLayout root that holds a ViewPager and a
 * TabLayout. Both inflate overloads produce the root and route it through bind. bind requires both
 * children, looking up the pager before the tab layout. When either is absent it throws
 * NullPointerException naming the id that failed.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvevan.sigmaprayertimes.R;

public final class LayoutFragmentDuaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pagerDua;

    @NonNull
    public final TabLayout tabDua;

    private LayoutFragmentDuaBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pagerDua,
            @NonNull TabLayout tabDua) {
        this.rootView = rootView;
        this.pagerDua = pagerDua;
        this.tabDua = tabDua;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFragmentDuaBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are not applied and the view stays
        // unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFragmentDuaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs. It is added
        // to viewGroup only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_fragment_dua, viewGroup, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null viewGroup would fail here, so a parent
            // is required in that case.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFragmentDuaBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.pagerDua;
        ViewPager pagerDua = ViewBindings.findChildViewById(rootView, id);
        if (pagerDua != null) {
            // If pagerDua is found but tabDua is not, id now holds R.id.tabDua, so the message
            // names the tab layout rather than the pager.
            id = R.id.tabDua;
            TabLayout tabDua = ViewBindings.findChildViewById(rootView, id);
            if (tabDua != null) {
                // The layout root must be a LinearLayout for this cast to succeed.
                return new LayoutFragmentDuaBinding((LinearLayout) rootView, pagerDua, tabDua);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
