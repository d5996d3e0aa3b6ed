/*
 * Binds the row_namaz_time layout to typed references for a check box, an alarm image button, two
 * image views and two custom text views. The RelativeLayout root also serves as the backview
 * field. inflate builds the view tree and hands it to bind, which resolves the six children by id
 * in a fixed order. If one is absent, bind throws with the resource name of the first one not
 * found. No state is held besides the resolved views.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;

public final class RowNamazTimeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of a child lookup.
   */
  public final RelativeLayout backview;

  public final AppCompatCheckBox cbOffered;

  public final ImageButton imgBtnAlarm;

  public final ImageView imgIndicator;

  public final ImageView imgNamaz;

  public final CCTextViewBody tvFajarTime;

  public final CCTextViewBody tvNamazName;

  private RowNamazTimeBinding(RelativeLayout rootView, RelativeLayout backview,
      AppCompatCheckBox cbOffered, ImageButton imgBtnAlarm, ImageView imgIndicator,
      ImageView imgNamaz, CCTextViewBody tvFajarTime, CCTextViewBody tvNamazName) {
    this.rootView = rootView;
    this.backview = backview;
    this.cbOffered = cbOffered;
    this.imgBtnAlarm = imgBtnAlarm;
    this.imgIndicator = imgIndicator;
    this.imgNamaz = imgNamaz;
    this.tvFajarTime = tvFajarTime;
    this.tvNamazName = tvNamazName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNamazTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNamazTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; attaching is left to addView, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_namaz_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNamazTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of another type fails with
      // ClassCastException before any id is checked.
      RelativeLayout backview = (RelativeLayout) rootView;

      // Lookups run in this order, so if both cb_offered and imgBtn_alarm are absent only
      // cb_offered is reported.
      id = R.id.cb_offered;
      AppCompatCheckBox cbOffered = ViewBindings.findChildViewById(rootView, id);
      if (cbOffered == null) {
        break missingId;
      }

      id = R.id.imgBtn_alarm;
      ImageButton imgBtnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAlarm == null) {
        break missingId;
      }

      id = R.id.img_indicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.img_namaz;
      ImageView imgNamaz = ViewBindings.findChildViewById(rootView, id);
      if (imgNamaz == null) {
        break missingId;
      }

      id = R.id.tv_fajarTime;
      CCTextViewBody tvFajarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFajarTime == null) {
        break missingId;
      }

      id = R.id.tv_namaz_name;
      CCTextViewBody tvNamazName = ViewBindings.findChildViewById(rootView, id);
      if (tvNamazName == null) {
        break missingId;
      }

      // The root and backview arguments are the same RelativeLayout instance.
      return new RowNamazTimeBinding((RelativeLayout) rootView, backview, cbOffered, imgBtnAlarm,
          imgIndicator, imgNamaz, tvFajarTime, tvNamazName);
    }
    // getResourceName turns the saved int id into its full name for the message; a missing
    // tv_namaz_name, for example, is reported in package:id/tv_namaz_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
