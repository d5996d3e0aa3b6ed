/*
 * Binds the fragment_mosque layout: a LinearLayout root with an ImageButton, a MapView and a
 * CCTextViewBody. inflate builds the tree and passes it to bind, which checks the three children
 * in a fixed order. bind throws a NullPointerException naming the first one absent, so a returned
 * binding has all fields set.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;

public final class FragmentMosqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRefresh;

  /**
   * Only a reference to the map view in the tree. This binding forwards no lifecycle calls to it,
   * so whoever owns the binding has to.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final CCTextViewBody tvCity;

  private FragmentMosqueBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnRefresh,
      @NonNull MapView mapview, @NonNull CCTextViewBody tvCity) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.mapview = mapview;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMosqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMosqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true the root is added to
    // parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mosque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMosqueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out, the throw
    // below reports that exact view. For example, if only tv_city is absent, the first two lookups
    // pass and the message names tv_city.
    missingId: {
      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.tv_city;
      CCTextViewBody tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another class throws ClassCastException
      // only here, after all three lookups.
      return new FragmentMosqueBinding((LinearLayout) rootView, btnRefresh, mapview, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
