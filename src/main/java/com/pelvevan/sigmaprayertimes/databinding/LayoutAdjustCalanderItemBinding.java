/*
 * Binds layout_adjust_calander_item, a RelativeLayout root holding an ImageView, a plain View and
 * a TextView, to typed fields. bind resolves the three children by id in a fixed order and
 * constructs the binding only when all are present. Both inflate overloads end in bind.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutAdjustCalanderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View seperatorNationality;

  @NonNull
  public final TextView tvAdjust;

  private LayoutAdjustCalanderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelected, @NonNull View seperatorNationality,
      @NonNull TextView tvAdjust) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.seperatorNationality = seperatorNationality;
    this.tvAdjust = tvAdjust;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdjustCalanderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdjustCalanderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the row root that bind needs. A given parent only supplies
    // layout params; attaching follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_adjust_calander_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdjustCalanderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // ivSelected is looked up first. If it and later views are all missing, the exception names
      // ivSelected.
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.seperatorNationality;
      View seperatorNationality = ViewBindings.findChildViewById(rootView, id);
      if (seperatorNationality == null) {
        break missingId;
      }

      id = R.id.tvAdjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only after all three lookups succeed, so a wrong root
      // type throws ClassCastException instead of the missing-view error.
      return new LayoutAdjustCalanderItemBinding((RelativeLayout) rootView, ivSelected,
          seperatorNationality, tvAdjust);
    }
    // Maps the id left in id by the failing lookup to its resource name, such as one ending in
    // id/tvAdjust, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
