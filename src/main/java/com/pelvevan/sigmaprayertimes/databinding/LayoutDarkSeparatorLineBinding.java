/*
 * Binds layout_dark_separator_line, whose LinearLayout root has no child views with fields, so the
 * binding holds only the root. inflate creates that root and bind wraps it after a null check and
 * a cast.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutDarkSeparatorLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutDarkSeparatorLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDarkSeparatorLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the line detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDarkSeparatorLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself for bind. Attaching, if asked for, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dark_separator_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDarkSeparatorLineBinding bind(@NonNull View rootView) {
    // No child lookup follows that could report a null root, so it is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException in this cast.
    return new LayoutDarkSeparatorLineBinding((LinearLayout) rootView);
  }
}
