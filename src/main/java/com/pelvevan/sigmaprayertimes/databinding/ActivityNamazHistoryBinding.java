/*
 * Gives typed access to the namaz history layout: a LinearLayout root with a back button, a
 * MaterialCalendarView, five AppCompatCheckBox widgets and a count title. The inflate overloads
 * produce the root and delegate to bind. bind resolves all eight children in a fixed sequence.
 * Only when each is found does it call the private constructor; otherwise it reports the first
 * missing id through a NullPointerException. Every public field is therefore set and non-null.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class ActivityNamazHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialCalendarView calenderView;

  @NonNull
  public final AppCompatCheckBox cbAsr;

  @NonNull
  public final AppCompatCheckBox cbDohar;

  @NonNull
  public final AppCompatCheckBox cbFajar;

  @NonNull
  public final AppCompatCheckBox cbIsha;

  @NonNull
  public final AppCompatCheckBox cbMaghrib;

  @NonNull
  public final CCTextViewTitle tvQazaNamazCount;

  private ActivityNamazHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialCalendarView calenderView,
      @NonNull AppCompatCheckBox cbAsr, @NonNull AppCompatCheckBox cbDohar,
      @NonNull AppCompatCheckBox cbFajar, @NonNull AppCompatCheckBox cbIsha,
      @NonNull AppCompatCheckBox cbMaghrib, @NonNull CCTextViewTitle tvQazaNamazCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.calenderView = calenderView;
    this.cbAsr = cbAsr;
    this.cbDohar = cbDohar;
    this.cbFajar = cbFajar;
    this.cbIsha = cbIsha;
    this.cbMaghrib = cbMaghrib;
    this.tvQazaNamazCount = tvQazaNamazCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNamazHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNamazHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout itself for bind. The optional addView needs a
    // non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_namaz_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNamazHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The id is spelled calenderView, matching the field name exactly as declared.
      id = R.id.calenderView;
      MaterialCalendarView calenderView = ViewBindings.findChildViewById(rootView, id);
      if (calenderView == null) {
        break missingId;
      }

      // The five check boxes are looked up in alphabetical id order, cb_asr, cb_dohar, cb_fajar,
      // cb_isha, cb_maghrib. When several are missing, the earliest in that sequence is the one
      // reported.
      id = R.id.cb_asr;
      AppCompatCheckBox cbAsr = ViewBindings.findChildViewById(rootView, id);
      if (cbAsr == null) {
        break missingId;
      }

      id = R.id.cb_dohar;
      AppCompatCheckBox cbDohar = ViewBindings.findChildViewById(rootView, id);
      if (cbDohar == null) {
        break missingId;
      }

      id = R.id.cb_fajar;
      AppCompatCheckBox cbFajar = ViewBindings.findChildViewById(rootView, id);
      if (cbFajar == null) {
        break missingId;
      }

      id = R.id.cb_isha;
      AppCompatCheckBox cbIsha = ViewBindings.findChildViewById(rootView, id);
      if (cbIsha == null) {
        break missingId;
      }

      id = R.id.cb_maghrib;
      AppCompatCheckBox cbMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (cbMaghrib == null) {
        break missingId;
      }

      id = R.id.tv_qaza_namaz_count;
      CCTextViewTitle tvQazaNamazCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQazaNamazCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs last, so a wrong root type surfaces only
      // once every child has been found.
      return new ActivityNamazHistoryBinding((LinearLayout) rootView, btnBack, calenderView, cbAsr,
          cbDohar, cbFajar, cbIsha, cbMaghrib, tvQazaNamazCount);
    }
    // Example: if cb_fajar and cb_isha were both absent, the loop of checks stops at cb_fajar, and
    // the message ends in "<package>:id/cb_fajar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
