/*
 * Binds the row_tasbih_record layout, a LinearLayout root exposed as backview, to a body text view
 * for a count and a title text view. inflate creates the tree and calls bind, which looks up the
 * count view and then the title view. It throws naming the first id not found, or otherwise
 * returns a holder of final references.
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

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class RowTasbihRecordBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, taken by cast in bind rather than found by id.
   */
  public final LinearLayout backview;

  public final CCTextViewBody tvZikarCount;

  public final CCTextViewTitle tvZikarTitle;

  private RowTasbihRecordBinding(LinearLayout rootView, LinearLayout backview,
      CCTextViewBody tvZikarCount, CCTextViewTitle tvZikarTitle) {
    this.rootView = rootView;
    this.backview = backview;
    this.tvZikarCount = tvZikarCount;
    this.tvZikarTitle = tvZikarTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTasbihRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTasbihRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params; attaching happens only through addView
    // below, which needs parent non-null.
    View root = inflater.inflate(R.layout.row_tasbih_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTasbihRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast fails with ClassCastException before any lookup if the root is not a
      // LinearLayout.
      LinearLayout backview = (LinearLayout) rootView;

      // Checked before the title, so a row missing both views reports tv_zikar_count.
      id = R.id.tv_zikar_count;
      CCTextViewBody tvZikarCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZikarCount == null) {
        break missingId;
      }

      id = R.id.tv_zikar_title;
      CCTextViewTitle tvZikarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZikarTitle == null) {
        break missingId;
      }

      // rootView and backview refer to the same LinearLayout here.
      return new RowTasbihRecordBinding((LinearLayout) rootView, backview, tvZikarCount,
          tvZikarTitle);
    }
    // id names the lookup that broke out; getResourceName expands it to its package:id/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
