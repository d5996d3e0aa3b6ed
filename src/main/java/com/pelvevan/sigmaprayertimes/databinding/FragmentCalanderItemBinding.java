/*
 * Binds the fragment_calander_item layout: a LinearLayout root holding one RecyclerView that is
 * looked up by id. inflate builds the view tree and passes it to bind. bind resolves the child,
 * casts the root and throws at once if the child is missing.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class FragmentCalanderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCalendar;

  private FragmentCalanderItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCalendar) {
    this.rootView = rootView;
    this.rvCalendar = rvCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalanderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalanderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root and not the parent.
    // When attachToParent is set, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calander_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalanderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the only success path. id is set before the lookup, so a break leaves
    // it naming the view that was not found. The code after the block turns that id into its
    // resource name for the exception message.
    missingId: {
      id = R.id.rvCalendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentCalanderItemBinding((LinearLayout) rootView, rvCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
