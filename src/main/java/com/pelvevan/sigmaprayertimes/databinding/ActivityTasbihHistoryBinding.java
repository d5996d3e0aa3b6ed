/*
 * Binds the three child views of R.layout.activity_tasbih_history under a LinearLayout root: an
 * ImageButton, a MaterialCalendarView from the materialcalendarview library, and a RecyclerView.
 * inflate creates the tree and delegates to bind. bind looks up each id and builds the binding
 * only if all three exist; otherwise it throws with the missing id's resource name.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.pelvevan.sigmaprayertimes.R;

public final class ActivityTasbihHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialCalendarView calenderView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  private ActivityTasbihHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialCalendarView calenderView, @NonNull RecyclerView rvRecyclerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.calenderView = calenderView;
    this.rvRecyclerView = rvRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTasbihHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, and addView does the attaching. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityTasbihHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tasbih_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is btn_back, calenderView, then rv_recyclerView. If calenderView is absent,
   * the message names it and rv_recyclerView is never searched.
   */
  @NonNull
  public static ActivityTasbihHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.calenderView;
      MaterialCalendarView calenderView = ViewBindings.findChildViewById(rootView, id);
      if (calenderView == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // The cast means a root of any other type fails with ClassCastException even when all three
      // children exist.
      return new ActivityTasbihHistoryBinding((LinearLayout) rootView, btnBack, calenderView,
          rvRecyclerView);
    }
    // Reached only through a break. The message carries the missing id's resource name, e.g.
    // "com.pelvevan.sigmaprayertimes:id/rv_recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a failed lookup, with id still set to that lookup's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
