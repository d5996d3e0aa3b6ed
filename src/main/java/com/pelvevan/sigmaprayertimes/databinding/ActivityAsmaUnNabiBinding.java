/*
 * Binds the activity_asma_un_nabi layout to typed fields. inflate creates the view tree and passes
 * it to bind, which fetches five required children by id and builds a binding from them, or throws
 * naming the first one it could not find. All fields are final and assigned only in the private
 * constructor, so any binding that exists is complete.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class ActivityAsmaUnNabiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAsma;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnBookmark;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final LinearLayout viewNoBookmarks;

  private ActivityAsmaUnNabiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAsma,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnBookmark,
      @NonNull RecyclerView rvRecyclerView, @NonNull LinearLayout viewNoBookmarks) {
    this.rootView = rootView;
    this.btnAsma = btnAsma;
    this.btnBack = btnBack;
    this.btnBookmark = btnBookmark;
    this.rvRecyclerView = rvRecyclerView;
    this.viewNoBookmarks = viewNoBookmarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAsmaUnNabiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAsmaUnNabiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the layout root, not the parent,
    // as the view handed to bind. attachToParent true with a null parent ends in a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_asma_un_nabi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAsmaUnNabiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_asma;
      // The lookup covers descendants of rootView only. Because the generic result is cast on
      // assignment, a view with this id but a class other than LinearLayout raises
      // ClassCastException.
      LinearLayout btnAsma = ViewBindings.findChildViewById(rootView, id);
      if (btnAsma == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bookmark;
      LinearLayout btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_no_bookmarks;
      LinearLayout viewNoBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (viewNoBookmarks == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means a layout with a differently typed root fails at
      // this point even though all children resolved.
      return new ActivityAsmaUnNabiBinding((LinearLayout) rootView, btnAsma, btnBack, btnBookmark,
          rvRecyclerView, viewNoBookmarks);
    }
    // The numeric id is converted to its package:type/name resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
