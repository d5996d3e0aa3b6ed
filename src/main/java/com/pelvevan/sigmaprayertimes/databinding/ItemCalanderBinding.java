/*
 * Binds the item_calander layout, a LinearLayout row holding two text views, tvGeog and tvHijri.
 * inflate creates the row and passes it to bind. bind resolves both views by id and then builds
 * the instance, or throws naming the first id not found.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class ItemCalanderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGeog;

  @NonNull
  public final TextView tvHijri;

  private ItemCalanderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGeog,
      @NonNull TextView tvHijri) {
    this.rootView = rootView;
    this.tvGeog = tvGeog;
    this.tvHijri = tvHijri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalanderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalanderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is left to the following check, so
    // the returned view is the row root either way.
    View root = inflater.inflate(R.layout.item_calander, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalanderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // tvGeog is checked before tvHijri, so a row missing both reports tvGeog.
      id = R.id.tvGeog;
      TextView tvGeog = ViewBindings.findChildViewById(rootView, id);
      if (tvGeog == null) {
        break missingId;
      }

      id = R.id.tvHijri;
      TextView tvHijri = ViewBindings.findChildViewById(rootView, id);
      if (tvHijri == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view exception.
      return new ItemCalanderBinding((LinearLayout) rootView, tvGeog, tvHijri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
