/*
 * Gives typed access to the views of R.layout.activity_startup_settings, whose root is a
 * ConstraintLayout. inflate creates the tree and calls bind, which resolves seven children by id
 * and fails on the first one that is absent. The child with id seperator is not kept as a plain
 * view. Its view is wrapped in a LayoutLightSeparatorLineBinding, so callers reach it through that
 * nested binding.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.button.CCButtonBold;
import com.pelvevan.sigmaprayertimes.views.edittext.CCEditText;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class ActivityStartupSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CCButtonBold btnDone;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final CCEditText etManualLocation;

  @NonNull
  public final CCTextViewTitle pickLocationAutomaticallyText;

  @NonNull
  public final CCTextViewTitle selectLocationText;

  /**
   * This field holds a nested binding, not a View. It is built from the view with id seperator in
   * this tree.
   */
  @NonNull
  public final LayoutLightSeparatorLineBinding seperator;

  @NonNull
  public final SwitchCompat swLocationAutomatically;

  /**
   * The constructor receives the separator already wrapped, so the wrapping step stays in bind.
   */
  private ActivityStartupSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CCButtonBold btnDone, @NonNull ConstraintLayout centerLayout,
      @NonNull CCEditText etManualLocation,
      @NonNull CCTextViewTitle pickLocationAutomaticallyText,
      @NonNull CCTextViewTitle selectLocationText, @NonNull LayoutLightSeparatorLineBinding seperator,
      @NonNull SwitchCompat swLocationAutomatically) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.centerLayout = centerLayout;
    this.etManualLocation = etManualLocation;
    this.pickLocationAutomaticallyText = pickLocationAutomaticallyText;
    this.selectLocationText = selectLocationText;
    this.seperator = seperator;
    this.swLocationAutomatically = swLocationAutomatically;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching happens afterwards through
   * addView. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityStartupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_startup_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in a fixed order, from btn_done to sw_location_automatically, and lookups after the
   * first missing id are skipped. rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityStartupSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_done;
      CCButtonBold btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.center_layout;
      ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.et_manual_location;
      CCEditText etManualLocation = ViewBindings.findChildViewById(rootView, id);
      if (etManualLocation == null) {
        break missingId;
      }

      id = R.id.pick_location_automatically_text;
      CCTextViewTitle pickLocationAutomaticallyText = ViewBindings.findChildViewById(rootView, id);
      if (pickLocationAutomaticallyText == null) {
        break missingId;
      }

      id = R.id.select_location_text;
      CCTextViewTitle selectLocationText = ViewBindings.findChildViewById(rootView, id);
      if (selectLocationText == null) {
        break missingId;
      }

      id = R.id.seperator;
      // Looked up as a plain View because only its id matters here; its concrete type is left to
      // the nested binding.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. The nested binding
      // is created before sw_location_automatically is checked, so it is simply dropped if that
      // later lookup fails.
      LayoutLightSeparatorLineBinding binding_seperator = LayoutLightSeparatorLineBinding.bind(seperator);

      id = R.id.sw_location_automatically;
      SwitchCompat swLocationAutomatically = ViewBindings.findChildViewById(rootView, id);
      if (swLocationAutomatically == null) {
        break missingId;
      }

      return new ActivityStartupSettingsBinding((ConstraintLayout) rootView, btnDone, centerLayout,
          etManualLocation, pickLocationAutomaticallyText, selectLocationText, binding_seperator,
          swLocationAutomatically);
    }
    // Reached only through a break. The message carries the missing id's resource name, e.g.
    // "com.pelvevan.sigmaprayertimes:id/btn_done".
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last id tried, which is the one not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
