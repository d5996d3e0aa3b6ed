/*
 * Wraps the fragment_namaz_timing_v1 layout so callers reach its eleven public views through typed
 * fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves each
 * child, builds the one instance through the private constructor and hands the root back through
 * getRoot. All fields are final and set once, so a binding stays tied to the view tree it was made
 * from. A new tree needs a fresh inflate or bind. bind either returns a binding with every field
 * filled or throws.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class FragmentNamazTimingV1Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot; it is the exact view object that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast rather than from an id lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final LinearLayout backview;

  @NonNull
  public final ImageButton imgBtnNamazHistory;

  @NonNull
  public final ImageView imgTopNamazImage;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CCTextViewTitle tvCity;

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

  private FragmentNamazTimingV1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backview, @NonNull ImageButton imgBtnNamazHistory,
      @NonNull ImageView imgTopNamazImage, @NonNull RecyclerView rvRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull CCTextViewTitle tvCity,
      @NonNull CCTextViewTitle tvRemainingHours, @NonNull CCTextViewTitle tvRemainingNamazName,
      @NonNull CCTextViewBody tvRemainingSeconds, @NonNull CCTextViewBody tvTodayDate,
      @NonNull CCTextViewBody tvTodayHijriDate) {
    this.rootView = rootView;
    this.backview = backview;
    this.imgBtnNamazHistory = imgBtnNamazHistory;
    this.imgTopNamazImage = imgTopNamazImage;
    this.rvRecyclerView = rvRecyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvCity = tvCity;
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
  public static FragmentNamazTimingV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNamazTimingV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout's own root rather than the parent,
    // which is what bind expects. A given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_namaz_timing_v1, parent, false);
    // Attaching is done by hand instead. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNamazTimingV1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a layout root that is not a LinearLayout throws
      // ClassCastException ahead of the missing-view check.
      LinearLayout backview = (LinearLayout) rootView;

      // Lookups run in this fixed order. If several views are absent, the error names the image
      // button first. Each break follows an assignment to id, so id holds the id that failed.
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

      id = R.id.tv_city;
      CCTextViewTitle tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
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

      // Reached only after all ten id lookups have succeeded. rootView is cast again to match the
      // constructor's LinearLayout parameter.
      return new FragmentNamazTimingV1Binding((LinearLayout) rootView, backview,
          imgBtnNamazHistory, imgTopNamazImage, rvRecyclerView, swipeRefresh, tvCity,
          tvRemainingHours, tvRemainingNamazName, tvRemainingSeconds, tvTodayDate, tvTodayHijriDate);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tv_city when tv_city is absent, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
