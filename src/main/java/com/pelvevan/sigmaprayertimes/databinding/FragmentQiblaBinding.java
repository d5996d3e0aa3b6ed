/*
 * Binds the fragment_qibla layout, a FrameLayout root, to four typed fields: two images, a text
 * view and a relative layout. Both inflate overloads funnel into bind. bind resolves the four
 * children by id and only then calls the private constructor, so a returned binding has every
 * field set.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class FragmentQiblaBinding implements ViewBinding {
  /**
   * Set from the view given to bind. A root that is not a FrameLayout makes that cast throw
   * ClassCastException, but only after all four lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPin;

  @NonNull
  public final ImageView imgSun;

  @NonNull
  public final TextView tvSensorIssue;

  @NonNull
  public final RelativeLayout viewCompas;

  private FragmentQiblaBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPin,
      @NonNull ImageView imgSun, @NonNull TextView tvSensorIssue,
      @NonNull RelativeLayout viewCompas) {
    this.rootView = rootView;
    this.imgPin = imgPin;
    this.imgSun = imgSun;
    this.tvSensorIssue = tvSensorIssue;
    this.viewCompas = viewCompas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, leaving the new root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, as bind requires. A given parent only lends
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_qibla, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQiblaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups stop at the first failure, so if img_pin and img_sun are both absent, the error
      // names img_pin.
      id = R.id.img_pin;
      ImageView imgPin = ViewBindings.findChildViewById(rootView, id);
      if (imgPin == null) {
        break missingId;
      }

      id = R.id.img_sun;
      ImageView imgSun = ViewBindings.findChildViewById(rootView, id);
      if (imgSun == null) {
        break missingId;
      }

      id = R.id.tvSensorIssue;
      TextView tvSensorIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorIssue == null) {
        break missingId;
      }

      id = R.id.view_compas;
      RelativeLayout viewCompas = ViewBindings.findChildViewById(rootView, id);
      if (viewCompas == null) {
        break missingId;
      }

      return new FragmentQiblaBinding((FrameLayout) rootView, imgPin, imgSun, tvSensorIssue,
          viewCompas);
    }
    // id still holds the id that was being looked up when the labelled block was left, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
