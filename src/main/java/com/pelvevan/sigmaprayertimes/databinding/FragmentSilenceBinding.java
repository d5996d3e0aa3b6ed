/*
 * Gives typed access to the two children of the fragment_silence layout, a RecyclerView and a
 * SwipeRefreshLayout, under a LinearLayout root. inflate builds the tree and passes it to bind.
 * bind either returns a fully filled binding or throws; it never returns a partly filled one.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class FragmentSilenceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the exact LinearLayout that bind was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSilent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSilenceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSilent,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.rvSilent = rvSilent;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSilenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params, and the
    // caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root instead of the parent. Attaching, if requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_silence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSilenceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_silent;
      RecyclerView rvSilent = ViewBindings.findChildViewById(rootView, id);
      if (rvSilent == null) {
        break missingId;
      }

      // The same R.id.swipeRefresh constant is also used by the namaz timing binding. Each binding
      // searches only inside its own root, so the two lookups do not interfere.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after both lookups. A wrong root type therefore
      // surfaces as ClassCastException, not as the missing-view error.
      return new FragmentSilenceBinding((LinearLayout) rootView, rvSilent, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
