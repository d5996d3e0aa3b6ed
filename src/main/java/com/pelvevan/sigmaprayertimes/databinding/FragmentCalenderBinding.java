/*
 * Binds the fragment_calender layout, whose FrameLayout root holds a pager, two RecyclerViews, a
 * back button, a filter image, several layout groups and a set of CCTextViewBody and
 * CCTextViewTitle labels. inflate creates the tree from the layout and passes the root to bind.
 * bind resolves every child by id in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it feeds all views to the private constructor, and
 * callers then read the public final fields, none of which is reassigned.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class FragmentCalenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ViewPager calendarPager;

  /**
   * Not found by lookup: bind uses the root for it, so this field and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout containerChild;

  @NonNull
  public final RelativeLayout containerMenu;

  @NonNull
  public final ConstraintLayout daysContainer;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final CCTextViewBody tvFri;

  @NonNull
  public final CCTextViewTitle tvGeog;

  @NonNull
  public final CCTextViewTitle tvHijri;

  @NonNull
  public final CCTextViewBody tvMon;

  @NonNull
  public final CCTextViewBody tvSat;

  @NonNull
  public final CCTextViewBody tvSun;

  @NonNull
  public final CCTextViewBody tvThu;

  @NonNull
  public final CCTextViewBody tvTue;

  @NonNull
  public final CCTextViewBody tvWed;

  @NonNull
  public final RelativeLayout view;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged and checks none
   * for null, relying on bind to have done so.
   */
  private FragmentCalenderBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ViewPager calendarPager, @NonNull FrameLayout container,
      @NonNull RelativeLayout containerChild, @NonNull RelativeLayout containerMenu,
      @NonNull ConstraintLayout daysContainer, @NonNull ImageView ivFilter,
      @NonNull RecyclerView rvMenu, @NonNull CCTextViewBody tvFri, @NonNull CCTextViewTitle tvGeog,
      @NonNull CCTextViewTitle tvHijri, @NonNull CCTextViewBody tvMon, @NonNull CCTextViewBody tvSat,
      @NonNull CCTextViewBody tvSun, @NonNull CCTextViewBody tvThu, @NonNull CCTextViewBody tvTue,
      @NonNull CCTextViewBody tvWed, @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.calendarPager = calendarPager;
    this.container = container;
    this.containerChild = containerChild;
    this.containerMenu = containerMenu;
    this.daysContainer = daysContainer;
    this.ivFilter = ivFilter;
    this.rvMenu = rvMenu;
    this.tvFri = tvFri;
    this.tvGeog = tvGeog;
    this.tvHijri = tvHijri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the returned root has no parent and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only so layout params can be built for it. attachToRoot is
    // always false here, and attaching happens below, after inflation.
    View root = inflater.inflate(R.layout.fragment_calender, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalenderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order below, and each first records its id, so on a break id names
    // the missing view. Only the first missing view is reported, even if several are absent. A
    // view with the right id but another class fails the generic cast with ClassCastException
    // instead of breaking out.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById looks among the root's children and their subtrees, not at the root
      // itself, and returns null when nothing has the id.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.calendarPager;
      ViewPager calendarPager = ViewBindings.findChildViewById(rootView, id);
      if (calendarPager == null) {
        break missingId;
      }

      // The root itself serves as container, so no id is recorded or checked for it. A root that
      // is not a FrameLayout throws ClassCastException here, before any later lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.containerChild;
      RelativeLayout containerChild = ViewBindings.findChildViewById(rootView, id);
      if (containerChild == null) {
        break missingId;
      }

      id = R.id.containerMenu;
      RelativeLayout containerMenu = ViewBindings.findChildViewById(rootView, id);
      if (containerMenu == null) {
        break missingId;
      }

      id = R.id.daysContainer;
      ConstraintLayout daysContainer = ViewBindings.findChildViewById(rootView, id);
      if (daysContainer == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tvFri;
      CCTextViewBody tvFri = ViewBindings.findChildViewById(rootView, id);
      if (tvFri == null) {
        break missingId;
      }

      id = R.id.tvGeog;
      CCTextViewTitle tvGeog = ViewBindings.findChildViewById(rootView, id);
      if (tvGeog == null) {
        break missingId;
      }

      id = R.id.tvHijri;
      CCTextViewTitle tvHijri = ViewBindings.findChildViewById(rootView, id);
      if (tvHijri == null) {
        break missingId;
      }

      id = R.id.tvMon;
      CCTextViewBody tvMon = ViewBindings.findChildViewById(rootView, id);
      if (tvMon == null) {
        break missingId;
      }

      id = R.id.tvSat;
      CCTextViewBody tvSat = ViewBindings.findChildViewById(rootView, id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tvSun;
      CCTextViewBody tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tvThu;
      CCTextViewBody tvThu = ViewBindings.findChildViewById(rootView, id);
      if (tvThu == null) {
        break missingId;
      }

      id = R.id.tvTue;
      CCTextViewBody tvTue = ViewBindings.findChildViewById(rootView, id);
      if (tvTue == null) {
        break missingId;
      }

      id = R.id.tvWed;
      CCTextViewBody tvWed = ViewBindings.findChildViewById(rootView, id);
      if (tvWed == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only once all lookups have succeeded, so every view passed on is non-null.
      return new FragmentCalenderBinding((FrameLayout) rootView, btnBack, calendarPager, container,
          containerChild, containerMenu, daysContainer, ivFilter, rvMenu, tvFri, tvGeog, tvHijri,
          tvMon, tvSat, tvSun, tvThu, tvTue, tvWed, view);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
