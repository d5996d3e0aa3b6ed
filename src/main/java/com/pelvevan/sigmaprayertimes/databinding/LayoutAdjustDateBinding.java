/*
 * Binds layout_adjust_date, a ConstraintLayout root holding a RecyclerView and two text views, to
 * typed fields. inflate creates the tree and passes it to bind. bind finds rvAdjust, tvDone and
 * tvTitle in that order and constructs the binding only once all three exist; otherwise it throws,
 * naming the first absent id.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutAdjustDateBinding implements ViewBinding {
  /**
   * The private root, handed back unchanged by getRoot; it is the same view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAdjust;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitle;

  private LayoutAdjustDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAdjust, @NonNull TextView tvDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvAdjust = rvAdjust;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdjustDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdjustDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated root itself is returned for bind. A supplied parent contributes
    // layout params only.
    View root = inflater.inflate(R.layout.layout_adjust_date, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdjustDateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // With all three views missing, the message names rvAdjust, since checking stops at the
      // first null.
      id = R.id.rvAdjust;
      RecyclerView rvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rvAdjust == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup has passed, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new LayoutAdjustDateBinding((ConstraintLayout) rootView, rvAdjust, tvDone, tvTitle);
    }
    // getResourceName turns the failed id into text such as one ending in id/tvDone, so the
    // exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
