/*
 * Binds the fragment_home layout: a LinearLayout root with a TabLayout and a ViewPager found by
 * id. inflate creates the tree and hands the root to bind, which looks up the tab layout first and
 * then the pager. It throws a NullPointerException naming the first one missing; otherwise it
 * returns a binding whose public fields give direct access to both.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tbTabLayout;

  @NonNull
  public final ViewPager vpViewPager;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tbTabLayout,
      @NonNull ViewPager vpViewPager) {
    this.rootView = rootView;
    this.tbTabLayout = tbTabLayout;
    this.vpViewPager = vpViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind always receives the inflated layout's own root and not the
    // parent. When attachToParent is set, the root is added to a parent that must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the lookup that failed, so the message after the block names that view.
    // For example, if only vp_viewPager is absent, tb_tabLayout is found first and the error names
    // vp_viewPager.
    missingId: {
      id = R.id.tb_tabLayout;
      TabLayout tbTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_viewPager;
      ViewPager vpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vpViewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after both
      // children were found.
      return new FragmentHomeBinding((LinearLayout) rootView, tbTabLayout, vpViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
