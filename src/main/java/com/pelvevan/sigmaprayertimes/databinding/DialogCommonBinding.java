/*
 * Binds R.layout.dialog_common, whose top view is a CardView, to typed fields for a message text
 * and an ok text. inflate creates the tree and calls bind. The root itself also fills the
 * cardViewOfferItem field, so only two children are searched by id, and bind fails if either is
 * absent.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CardView cardViewOfferItem;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOk;

  private DialogCommonBinding(@NonNull CardView rootView, @NonNull CardView cardViewOfferItem,
      @NonNull TextView tvMsg, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.cardViewOfferItem = cardViewOfferItem;
    this.tvMsg = tvMsg;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout params during inflation, and attaching is left to addView. A null
   * parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is no lookup or null check for this field; the root is taken as this view. A root
      // that is not a CardView throws ClassCastException here, before any id is checked.
      CardView cardViewOfferItem = (CardView) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogCommonBinding((CardView) rootView, cardViewOfferItem, tvMsg, tvOk);
    }
    // id was set by whichever lookup failed. For example, it is tv_ok when tv_msg exists but tv_ok
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
