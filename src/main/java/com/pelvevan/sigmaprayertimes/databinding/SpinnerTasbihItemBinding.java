/*
 * Wraps the spinner_tasbih_item layout, whose root is itself a single custom body text view. So
 * the binding has no child fields and bind does no id lookups, only a null check and a cast.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;

public final class SpinnerTasbihItemBinding implements ViewBinding {
  private final CCTextViewBody rootView;

  private SpinnerTasbihItemBinding(CCTextViewBody rootView) {
    this.rootView = rootView;
  }

  @Override
  public CCTextViewBody getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTasbihItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTasbihItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent shapes the text view's layout params; addView below needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_tasbih_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTasbihItemBinding bind(@NonNull View rootView) {
    // An explicit check, since there are no child lookups here to catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CCTextViewBody.
    return new SpinnerTasbihItemBinding((CCTextViewBody) rootView);
  }
}
