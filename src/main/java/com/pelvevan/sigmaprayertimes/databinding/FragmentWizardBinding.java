/*
 * Binds the fragment_wizard layout, a RelativeLayout root with six required children, to public
 * final fields. bottomSpace, overlay and topSpace are typed as plain View. tvTitle is a
 * CCButtonBold despite its tv prefix. inflate feeds the new tree into bind, which checks all six
 * ids in declaration order before constructing the instance, or throws naming the first id it
 * could not find.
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
import com.pelvevan.sigmaprayertimes.views.button.CCButtonBold;

public final class FragmentWizardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View type: whatever widget the layout uses here, only View methods are reachable without
   * a cast.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final View overlay;

  @NonNull
  public final View topSpace;

  /**
   * Typed CCButtonBold, so the element with id tvTitle must be that class. findChildViewById
   * returns a generic type, so a mismatched widget throws ClassCastException in bind when the
   * found view is stored.
   */
  @NonNull
  public final CCButtonBold tvTitle;

  private FragmentWizardBinding(@NonNull RelativeLayout rootView, @NonNull View bottomSpace,
      @NonNull TextView description, @NonNull ImageView ivTutorial, @NonNull View overlay,
      @NonNull View topSpace, @NonNull CCButtonBold tvTitle) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.description = description;
    this.ivTutorial = ivTutorial;
    this.overlay = overlay;
    this.topSpace = topSpace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the returned view is the layout root, as bind requires. A given parent only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_wizard, parent, false);
    // Attachment is manual. Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // A layout missing several of these ids reports only the first absent one in this order,
      // starting from bottom_space.
      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivTutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CCButtonBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all six lookups, so a wrong root type shows up as
      // ClassCastException only when every child was found.
      return new FragmentWizardBinding((RelativeLayout) rootView, bottomSpace, description,
          ivTutorial, overlay, topSpace, tvTitle);
    }
    // Converts the failing id to its resource name, such as one ending in id/overlay, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
