/*
 * Binds the row_arabic layout, a RelativeLayout holding two image buttons and four custom text
 * views, to typed final fields so callers reach each child without their own lookups. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order. It either builds the
 * holder with all six views or throws, naming the first id not found. The holder keeps no state
 * beyond these references, set once in the private constructor.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class RowArabicBinding implements ViewBinding {
  /**
   * Root of the inflated row, reached through getRoot rather than a public field.
   */
  private final RelativeLayout rootView;

  public final ImageButton btnBookmark;

  public final ImageButton btnShare;

  public final CCTextViewTitle tvArabic;

  public final CCTextViewBody tvEngTranslation;

  public final CCTextViewBody tvTitle;

  public final CCTextViewBody tvUrduTranslation;

  private RowArabicBinding(RelativeLayout rootView, ImageButton btnBookmark,
      ImageButton btnShare, CCTextViewTitle tvArabic, CCTextViewBody tvEngTranslation,
      CCTextViewBody tvTitle, CCTextViewBody tvUrduTranslation) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.btnShare = btnShare;
    this.tvArabic = tvArabic;
    this.tvEngTranslation = tvEngTranslation;
    this.tvTitle = tvTitle;
    this.tvUrduTranslation = tvUrduTranslation;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArabicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArabicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params of the
    // parent's type; attaching happens separately below. A true attachToParent needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.row_arabic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArabicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_bookmark;
      // A missing child gives null here rather than an exception, so the null check alone decides
      // whether construction goes ahead.
      ImageButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tv_arabic;
      CCTextViewTitle tvArabic = ViewBindings.findChildViewById(rootView, id);
      if (tvArabic == null) {
        break missingId;
      }

      id = R.id.tv_eng_translation;
      CCTextViewBody tvEngTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvEngTranslation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CCTextViewBody tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_urdu_translation;
      CCTextViewBody tvUrduTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvUrduTranslation == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new RowArabicBinding((RelativeLayout) rootView, btnBookmark, btnShare, tvArabic,
          tvEngTranslation, tvTitle, tvUrduTranslation);
    }
    // id still holds the lookup that failed: if btn_bookmark is found but btn_share is not, the
    // message ends in the package:id/btn_share form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
