/*
 * Gives typed access to the intro wizard layout: the RelativeLayout root plus its dots indicator,
 * skip label and ViewPager. Both inflate overloads end in bind. bind looks each child up by id and
 * builds the holder only when all three are found; otherwise it throws, naming the first id it
 * could not find. A caller therefore gets every view or an exception, never a partly filled
 * holder.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvevan.sigmaprayertimes.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ActivityIntroWizardBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the interface's View return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsIndicator circleIndicator;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager viewpager;

  private ActivityIntroWizardBinding(@NonNull RelativeLayout rootView,
      @NonNull DotsIndicator circleIndicator, @NonNull TextView skip,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.skip = skip;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root, so the layout's own
    // layout_ attributes on its root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params. Attaching is done
    // by hand below, which keeps root pointing at the inflated layout rather than at the parent.
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_intro_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroWizardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circle_indicator;
      DotsIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than a missing-view error.
      return new ActivityIntroWizardBinding((RelativeLayout) rootView, circleIndicator, skip,
          viewpager);
    }
    // id still holds the constant of the lookup that failed. For example, a layout lacking skip
    // gives a message ending in the resource name "<package>:id/skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
