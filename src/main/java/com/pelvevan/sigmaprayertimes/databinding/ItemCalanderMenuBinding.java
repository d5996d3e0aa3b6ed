/*
 * Binds item_calander_menu, a ConstraintLayout root with an image, a plain view and a text view.
 * bind takes the root itself as the container field and looks up the other three by id. Only then
 * does it call the private constructor. inflate is a thin wrapper that creates the tree and calls
 * bind.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class ItemCalanderMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the private root, not to a separate child. bind assigns both from
   * the one view it receives.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCalander;

  /**
   * Typed as plain View, so the layout may use any widget for it, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final TextView tvContent;

  private ItemCalanderMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivCalander, @NonNull View seperator,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.container = container;
    this.ivCalander = ivCalander;
    this.seperator = seperator;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalanderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalanderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root for bind. Attaching is done by hand below; a
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_calander_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalanderMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast happens first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivCalander;
      ImageView ivCalander = ViewBindings.findChildViewById(rootView, id);
      if (ivCalander == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemCalanderMenuBinding((ConstraintLayout) rootView, container, ivCalander,
          seperator, tvContent);
    }
    // Reached only through a break, with id holding the failed lookup, for example the ivCalander
    // id when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
