/*
 * Holds typed references to the views of the settings screen so callers can use them without
 * looking each one up. inflate builds the view tree from R.layout.activity_settings and hands its
 * root to bind. bind finds twelve child views by id, requires every one of them to exist, and
 * passes them all to the private constructor. bind can also be called directly on a tree that was
 * built elsewhere. All fields are final and set once, and getRoot returns the LinearLayout at the
 * top of the tree.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.button.CCButtonBold;
import com.pelvevan.sigmaprayertimes.views.edittext.CCEditText;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to LinearLayout, and getRoot returns it. It
   * is the top of the bound tree, so it is the view to attach anywhere, not any of the child
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CCButtonBold btnFeedback;

  @NonNull
  public final CCButtonBold btnPrivacyPolicy;

  @NonNull
  public final CCButtonBold btnRate;

  @NonNull
  public final CCButtonBold btnShare;

  @NonNull
  public final SwitchCompat enableHanfi;

  @NonNull
  public final SwitchCompat enableShafi;

  @NonNull
  public final CCEditText etManualLocation;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final SwitchCompat swLocationAutomatically;

  @NonNull
  public final CCTextViewTitle tvVersion;

  @NonNull
  public final RelativeLayout viewManualLocationField;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that each argument was found in the tree. No checks are repeated here.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull CCButtonBold btnFeedback, @NonNull CCButtonBold btnPrivacyPolicy,
      @NonNull CCButtonBold btnRate, @NonNull CCButtonBold btnShare,
      @NonNull SwitchCompat enableHanfi, @NonNull SwitchCompat enableShafi,
      @NonNull CCEditText etManualLocation, @NonNull RelativeLayout rlLocation,
      @NonNull SwitchCompat swLocationAutomatically, @NonNull CCTextViewTitle tvVersion,
      @NonNull RelativeLayout viewManualLocationField) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFeedback = btnFeedback;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
    this.enableHanfi = enableHanfi;
    this.enableShafi = enableShafi;
    this.etManualLocation = etManualLocation;
    this.rlLocation = rlLocation;
    this.swLocationAutomatically = swLocationAutomatically;
    this.tvVersion = tvVersion;
    this.viewManualLocationField = viewManualLocationField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because false is always passed to the inflater, parent is used only to build the root's layout
   * params; attaching is done afterwards by addView. When attachToParent is true, parent must be
   * non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up ids in field order and stops at the first absent one. For example, with both btn_back
   * and tv_version missing, the error names only btn_back. rootView must be a LinearLayout, or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves the block with id still holding the absent view's id. Success
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      CCButtonBold btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      CCButtonBold btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      CCButtonBold btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_share;
      CCButtonBold btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.enableHanfi;
      SwitchCompat enableHanfi = ViewBindings.findChildViewById(rootView, id);
      if (enableHanfi == null) {
        break missingId;
      }

      id = R.id.enableShafi;
      SwitchCompat enableShafi = ViewBindings.findChildViewById(rootView, id);
      if (enableShafi == null) {
        break missingId;
      }

      id = R.id.et_manual_location;
      CCEditText etManualLocation = ViewBindings.findChildViewById(rootView, id);
      if (etManualLocation == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.sw_location_automatically;
      SwitchCompat swLocationAutomatically = ViewBindings.findChildViewById(rootView, id);
      if (swLocationAutomatically == null) {
        break missingId;
      }

      id = R.id.tv_version;
      CCTextViewTitle tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

        id = R.id.view_manual_location_field;
        RelativeLayout viewManualLocationField = ViewBindings.findChildViewById(rootView, id);
        if (viewManualLocationField == null) {
            break missingId;
        }
        return new ActivitySettingsBinding((LinearLayout) rootView, btnBack, btnFeedback,
              btnPrivacyPolicy, btnRate, btnShare, enableHanfi, enableShafi, etManualLocation,
              rlLocation, swLocationAutomatically, tvVersion, viewManualLocationField);
    }
    // Reached only through a break. The resource name of the missing id goes into the message,
    // e.g. "com.pelvevan.sigmaprayertimes:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
