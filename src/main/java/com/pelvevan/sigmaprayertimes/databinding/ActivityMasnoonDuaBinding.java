/*
 * Gives typed access to the activity_masnoon_dua layout: a LinearLayout root with asma and
 * bookmark buttons built as LinearLayouts, a back ImageButton, a RecyclerView and a no-bookmarks
 * view. inflate passes the new root to bind. bind looks up the five children in a fixed order and
 * either constructs the holder or throws, naming the first id that is absent. Every public field
 * is therefore non-null on any instance.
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

/**
 * Exposes the same five field names and types as ActivityQuranicDuaBinding; only the layout it
 * inflates differs.
 */
public final class ActivityMasnoonDuaBinding implements ViewBinding {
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

  private ActivityMasnoonDuaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAsma, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnBookmark, @NonNull RecyclerView rvRecyclerView,
      @NonNull LinearLayout viewNoBookmarks) {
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
  public static ActivityMasnoonDuaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the root's layout_ attributes are not
    // created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasnoonDuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, because attach is false. Adding to the parent happens
    // afterwards and only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_masnoon_dua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasnoonDuaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The same id constants are looked up by ActivityQuranicDuaBinding, and both require a
      // LinearLayout root. Any root that satisfies that class's bind also satisfies this one.
      id = R.id.btn_asma;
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

      // The cast is reached only after all lookups succeed. A non-LinearLayout root throws
      // ClassCastException here.
      return new ActivityMasnoonDuaBinding((LinearLayout) rootView, btnAsma, btnBack, btnBookmark,
          rvRecyclerView, viewNoBookmarks);
    }
    // For a root missing btn_bookmark, id holds R.id.btn_bookmark, and the message names
    // "<package>:id/btn_bookmark".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
