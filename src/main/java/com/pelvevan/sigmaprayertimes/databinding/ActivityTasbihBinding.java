/*
 * Collects the views of R.layout.activity_tasbih, rooted at a LinearLayout, into final fields. The
 * inflate overloads build the tree from the layout and pass its root to bind, and bind can also
 * wrap a tree built elsewhere. bind resolves twelve children by id in field order and throws on
 * the first absent one, so a returned binding has every field set. The view with id
 * spinner_divider is exposed as a nested LayoutLightSeparatorLineBinding rather than as a raw
 * view.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.edittext.CCEditText;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class ActivityTasbihBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView counterIcon;

  @NonNull
  public final CCEditText etCountValue;

  @NonNull
  public final ImageButton imgBtnLockToggle;

  @NonNull
  public final ImageButton imgBtnTasbihHistory;

  @NonNull
  public final ImageButton imgBtnVibrateToggle;

  @NonNull
  public final ImageView imgCountAreaBack;

  @NonNull
  public final AppCompatSpinner spTasbihType;

  /**
   * This field holds a nested binding built from the view with id spinner_divider, not that view
   * itself.
   */
  @NonNull
  public final LayoutLightSeparatorLineBinding spinnerDivider;

  @NonNull
  public final ImageView tasbihIcon;

  @NonNull
  public final CCTextViewBody tvCountCycle;

  @NonNull
  public final CCTextViewTitle tvCountValue;

  /**
   * The constructor is private, so every instance comes from bind after all twelve lookups have
   * succeeded.
   */
  private ActivityTasbihBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageView counterIcon, @NonNull CCEditText etCountValue,
      @NonNull ImageButton imgBtnLockToggle, @NonNull ImageButton imgBtnTasbihHistory,
      @NonNull ImageButton imgBtnVibrateToggle, @NonNull ImageView imgCountAreaBack,
      @NonNull AppCompatSpinner spTasbihType, @NonNull LayoutLightSeparatorLineBinding spinnerDivider,
      @NonNull ImageView tasbihIcon, @NonNull CCTextViewBody tvCountCycle,
      @NonNull CCTextViewTitle tvCountValue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.counterIcon = counterIcon;
    this.etCountValue = etCountValue;
    this.imgBtnLockToggle = imgBtnLockToggle;
    this.imgBtnTasbihHistory = imgBtnTasbihHistory;
    this.imgBtnVibrateToggle = imgBtnVibrateToggle;
    this.imgCountAreaBack = imgCountAreaBack;
    this.spTasbihType = spTasbihType;
    this.spinnerDivider = spinnerDivider;
    this.tasbihIcon = tasbihIcon;
    this.tvCountCycle = tvCountCycle;
    this.tvCountValue = tvCountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without parent layout params.
   */
  @NonNull
  public static ActivityTasbihBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only shapes the root's layout params.
   * Attaching is done by addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityTasbihBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tasbih, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the attach means a missing id throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains all twelve ids. The first id not found ends the
   * search, and later ids are never looked up.
   */
  @NonNull
  public static ActivityTasbihBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.counter_icon;
      ImageView counterIcon = ViewBindings.findChildViewById(rootView, id);
      if (counterIcon == null) {
        break missingId;
      }

      id = R.id.et_count_value;
      CCEditText etCountValue = ViewBindings.findChildViewById(rootView, id);
      if (etCountValue == null) {
        break missingId;
      }

      id = R.id.imgBtn_lock_toggle;
      ImageButton imgBtnLockToggle = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLockToggle == null) {
        break missingId;
      }

      id = R.id.imgBtn_tasbih_history;
      ImageButton imgBtnTasbihHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTasbihHistory == null) {
        break missingId;
      }

      id = R.id.imgBtn_vibrate_toggle;
      ImageButton imgBtnVibrateToggle = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnVibrateToggle == null) {
        break missingId;
      }

      id = R.id.img_count_area_back;
      ImageView imgCountAreaBack = ViewBindings.findChildViewById(rootView, id);
      if (imgCountAreaBack == null) {
        break missingId;
      }

      id = R.id.sp_tasbih_type;
      AppCompatSpinner spTasbihType = ViewBindings.findChildViewById(rootView, id);
      if (spTasbihType == null) {
        break missingId;
      }

      id = R.id.spinner_divider;
      // Looked up as a plain View; the nested binding below takes it from there.
      View spinnerDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDivider == null) {
        break missingId;
      }
      // The null check above guarantees the nested bind gets a real view. If a later lookup fails,
      // this binding is discarded.
      LayoutLightSeparatorLineBinding binding_spinnerDivider = LayoutLightSeparatorLineBinding.bind(spinnerDivider);

      id = R.id.tasbih_icon;
      ImageView tasbihIcon = ViewBindings.findChildViewById(rootView, id);
      if (tasbihIcon == null) {
        break missingId;
      }

      id = R.id.tv_count_cycle;
      CCTextViewBody tvCountCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountCycle == null) {
        break missingId;
      }

      id = R.id.tv_count_value;
      CCTextViewTitle tvCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCountValue == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share
      // the types ImageButton or ImageView, so a swap would still compile but would bind the wrong
      // view to a field.
      return new ActivityTasbihBinding((LinearLayout) rootView, btnBack, counterIcon, etCountValue,
          imgBtnLockToggle, imgBtnTasbihHistory, imgBtnVibrateToggle, imgCountAreaBack,
          spTasbihType, binding_spinnerDivider, tasbihIcon, tvCountCycle, tvCountValue);
    }
    // Reached only through a break. The message carries the missing id's resource name, e.g.
    // "com.pelvevan.sigmaprayertimes:id/tv_count_value".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers get either a complete binding or an exception, never nulls in
    // the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
