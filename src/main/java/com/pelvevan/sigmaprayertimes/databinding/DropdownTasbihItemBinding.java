/*
 * Wraps the dropdown_tasbih_item layout, whose top view is itself a CCTextViewBody with no
 * children looked up. inflate creates the view and hands it to bind, which only null-checks and
 * casts the root before holding it.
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

public final class DropdownTasbihItemBinding implements ViewBinding {
  @NonNull
  private final CCTextViewBody rootView;

  private DropdownTasbihItemBinding(@NonNull CCTextViewBody rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CCTextViewBody getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownTasbihItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownTasbihItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // parent without attaching. Attaching is done by hand below, so parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dropdown_tasbih_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownTasbihItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new DropdownTasbihItemBinding((CCTextViewBody) rootView);
  }
}
