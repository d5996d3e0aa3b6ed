/*
 * Binds the fragment_namaz_timing layout: a LinearLayout root holding an app bar with a collapsing
 * toolbar, a swipe-refresh container, two RecyclerViews, images, an image button and text views of
 * three classes. inflate creates the tree and passes the root to bind. bind resolves each required
 * child by id in field order and throws a NullPointerException naming the first absent one. A
 * returned binding therefore has all eighteen public fields set, and since they are final, a newly
 * inflated layout needs a new binding.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class FragmentNamazTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Filled from the root rather than by a lookup, so bind never checks an id for it, and it can
   * never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout backview;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ImageButton imgBtnNamazHistory;

  @NonNull
  public final ImageView imgTopNamazImage;

  @NonNull
  public final ImageView ivHistory;

  /**
   * A separate RecyclerView from rvRecyclerView, found under its own id; bind requires both, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CCTextViewTitle tvCity;

  /**
   * Declared as plain TextView, so only TextView methods are reachable through it, even if the
   * layout places a subclass under this id.
   */
  @NonNull
  public final TextView tvNamazName;

  @NonNull
  public final TextView tvNamazTime;

  @NonNull
  public final CCTextViewTitle tvRemainingHours;

  @NonNull
  public final CCTextViewTitle tvRemainingNamazName;

  @NonNull
  public final CCTextViewBody tvRemainingSeconds;

  @NonNull
  public final CCTextViewBody tvTodayDate;

  @NonNull
  public final CCTextViewBody tvTodayHijriDate;

  /**
   * Private; it is reached only through bind, which has already null-checked every looked-up view,
   * so the constructor stores them unchecked.
   */
  private FragmentNamazTimingBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout backview,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull ImageButton imgBtnNamazHistory,
      @NonNull ImageView imgTopNamazImage, @NonNull ImageView ivHistory, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvRecyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull CCTextViewTitle tvCity, @NonNull TextView tvNamazName,
      @NonNull TextView tvNamazTime, @NonNull CCTextViewTitle tvRemainingHours,
      @NonNull CCTextViewTitle tvRemainingNamazName, @NonNull CCTextViewBody tvRemainingSeconds,
      @NonNull CCTextViewBody tvTodayDate, @NonNull CCTextViewBody tvTodayHijriDate) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backview = backview;
    this.collapseToolbar = collapseToolbar;
    this.imgBtnNamazHistory = imgBtnNamazHistory;
    this.imgTopNamazImage = imgTopNamazImage;
    this.ivHistory = ivHistory;
    this.rv = rv;
    this.rvRecyclerView = rvRecyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvCity = tvCity;
    this.tvNamazName = tvNamazName;
    this.tvNamazTime = tvNamazTime;
    this.tvRemainingHours = tvRemainingHours;
    this.tvRemainingNamazName = tvRemainingNamazName;
    this.tvRemainingSeconds = tvRemainingSeconds;
    this.tvTodayDate = tvTodayDate;
    this.tvTodayHijriDate = tvTodayHijriDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNamazTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false; the caller must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNamazTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so bind sees the layout's own root. Attaching happens on the next lines and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_namaz_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNamazTimingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves id naming the view that was not found. The
    // lookups run in field order, so if several are absent, only the earliest is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root doubles as backview with no id check. A root that is not a LinearLayout throws
      // ClassCastException here, after only appbar was looked up.
      LinearLayout backview = (LinearLayout) rootView;

      id = R.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.imgBtn_namaz_history;
      ImageButton imgBtnNamazHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnNamazHistory == null) {
        break missingId;
      }

      id = R.id.img_top_namaz_image;
      ImageView imgTopNamazImage = ViewBindings.findChildViewById(rootView, id);
      if (imgTopNamazImage == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.rv;
      // Each findChildViewById call searches the root's descendants only. A match of the wrong
      // class throws ClassCastException at this assignment instead of breaking out.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_city;
      CCTextViewTitle tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_namaz_name;
      TextView tvNamazName = ViewBindings.findChildViewById(rootView, id);
      if (tvNamazName == null) {
        break missingId;
      }

      id = R.id.tv_namaz_time;
      TextView tvNamazTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNamazTime == null) {
        break missingId;
      }

      id = R.id.tv_remaining_hours;
      CCTextViewTitle tvRemainingHours = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingHours == null) {
        break missingId;
      }

      id = R.id.tv_remainingNamazName;
      CCTextViewTitle tvRemainingNamazName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingNamazName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_seconds;
      CCTextViewBody tvRemainingSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingSeconds == null) {
        break missingId;
      }

      id = R.id.tv_today_date;
      CCTextViewBody tvTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDate == null) {
        break missingId;
      }

      id = R.id.tv_today_hijri_date;
      CCTextViewBody tvTodayHijriDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayHijriDate == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root goes in both as rootView and,
      // through backview, as a field.
      return new FragmentNamazTimingBinding((LinearLayout) rootView, appbar, backview,
          collapseToolbar, imgBtnNamazHistory, imgTopNamazImage, ivHistory, rv, rvRecyclerView,
          swipeRefresh, toolbar, tvCity, tvNamazName, tvNamazTime, tvRemainingHours,
          tvRemainingNamazName, tvRemainingSeconds, tvTodayDate, tvTodayHijriDate);
    }
    // id is the id of the failed lookup; getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
