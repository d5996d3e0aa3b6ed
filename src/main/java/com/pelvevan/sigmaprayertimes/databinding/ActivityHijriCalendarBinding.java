/*
 * Binds the activity_hijri_calendar layout to typed fields. inflate creates the tree and passes it
 * to bind, which fetches twelve required children: a back button, a ViewPager, nine text views and
 * a RelativeLayout. bind then builds a binding holding them, or throws naming the first one
 * absent. The text views are split between the CCTextViewBody and CCTextViewTitle types, and each
 * lookup result is cast to its variable's declared type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class ActivityHijriCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ViewPager calendarPager;

  @NonNull
  public final CCTextViewBody tvFri;

  @NonNull
  public final CCTextViewTitle tvGeog;

  @NonNull
  public final CCTextViewTitle tvHijri;

  @NonNull
  public final CCTextViewBody tvMon;

  @NonNull
  public final CCTextViewBody tvSat;

  @NonNull
  public final CCTextViewBody tvSun;

  @NonNull
  public final CCTextViewBody tvThu;

  @NonNull
  public final CCTextViewBody tvTue;

  @NonNull
  public final CCTextViewBody tvWed;

  /**
   * Holds the RelativeLayout whose id is R.id.view; it is a child looked up like the others and is
   * separate from rootView.
   */
  @NonNull
  public final RelativeLayout view;

  private ActivityHijriCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ViewPager calendarPager, @NonNull CCTextViewBody tvFri,
      @NonNull CCTextViewTitle tvGeog, @NonNull CCTextViewTitle tvHijri,
      @NonNull CCTextViewBody tvMon, @NonNull CCTextViewBody tvSat, @NonNull CCTextViewBody tvSun,
      @NonNull CCTextViewBody tvThu, @NonNull CCTextViewBody tvTue, @NonNull CCTextViewBody tvWed,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.calendarPager = calendarPager;
    this.tvFri = tvFri;
    this.tvGeog = tvGeog;
    this.tvHijri = tvHijri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHijriCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHijriCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind always receives the layout
    // root rather than the parent. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_hijri_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHijriCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups follow a fixed order: the back button, then the pager, then the text views, then the
    // RelativeLayout. If several children are missing, the exception names whichever comes first
    // in this sequence; for example, a missing tvFri is reported before a missing tvMon.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.calendar_pager;
      ViewPager calendarPager = ViewBindings.findChildViewById(rootView, id);
      if (calendarPager == null) {
        break missingId;
      }

      id = R.id.tvFri;
      // Because the generic lookup result is cast to the declared type, a view carrying this id
      // that is not a CCTextViewBody throws ClassCastException at this assignment.
      CCTextViewBody tvFri = ViewBindings.findChildViewById(rootView, id);
      if (tvFri == null) {
        break missingId;
      }

      id = R.id.tvGeog;
      // tvGeog and tvHijri are typed CCTextViewTitle, unlike the other seven text views. Swapping
      // the view classes in the layout therefore breaks binding with a ClassCastException.
      CCTextViewTitle tvGeog = ViewBindings.findChildViewById(rootView, id);
      if (tvGeog == null) {
        break missingId;
      }

      id = R.id.tvHijri;
      CCTextViewTitle tvHijri = ViewBindings.findChildViewById(rootView, id);
      if (tvHijri == null) {
        break missingId;
      }

      id = R.id.tvMon;
      CCTextViewBody tvMon = ViewBindings.findChildViewById(rootView, id);
      if (tvMon == null) {
        break missingId;
      }

      id = R.id.tvSat;
      CCTextViewBody tvSat = ViewBindings.findChildViewById(rootView, id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tvSun;
      CCTextViewBody tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tvThu;
      CCTextViewBody tvThu = ViewBindings.findChildViewById(rootView, id);
      if (tvThu == null) {
        break missingId;
      }

      id = R.id.tvTue;
      CCTextViewBody tvTue = ViewBindings.findChildViewById(rootView, id);
      if (tvTue == null) {
        break missingId;
      }

      id = R.id.tvWed;
      CCTextViewBody tvWed = ViewBindings.findChildViewById(rootView, id);
      if (tvWed == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a layout whose root is another type fails here even
      // when all twelve children were found.
      return new ActivityHijriCalendarBinding((LinearLayout) rootView, btnBack, calendarPager,
          tvFri, tvGeog, tvHijri, tvMon, tvSat, tvSun, tvThu, tvTue, tvWed, view);
    }
    // getResourceName turns the last id tried, which is the one that came back null, into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
