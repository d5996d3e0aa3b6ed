/*
 * Binds R.layout.dialog_date_picker, rooted at a CardView, to a DatePicker and two TextViews.
 * inflate creates the tree and calls bind. bind reuses the root as cardViewOfferItem, then finds
 * date_picker_ent, textview_popup_no and textview_popup_yes in that order, failing on the first
 * one that is missing.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, taken straight from the root rather than found by id.
   */
  @NonNull
  public final CardView cardViewOfferItem;

  @NonNull
  public final DatePicker datePickerEnt;

  @NonNull
  public final TextView textviewPopupNo;

  @NonNull
  public final TextView textviewPopupYes;

  private DialogDatePickerBinding(@NonNull CardView rootView, @NonNull CardView cardViewOfferItem,
      @NonNull DatePicker datePickerEnt, @NonNull TextView textviewPopupNo,
      @NonNull TextView textviewPopupYes) {
    this.rootView = rootView;
    this.cardViewOfferItem = cardViewOfferItem;
    this.datePickerEnt = datePickerEnt;
    this.textviewPopupNo = textviewPopupNo;
    this.textviewPopupYes = textviewPopupYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated unattached, and addView attaches it afterwards. This requires a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any lookup, so a non-CardView root fails with ClassCastException
      // rather than with the missing-id message.
      CardView cardViewOfferItem = (CardView) rootView;

      id = R.id.date_picker_ent;
      DatePicker datePickerEnt = ViewBindings.findChildViewById(rootView, id);
      if (datePickerEnt == null) {
        break missingId;
      }

      id = R.id.textview_popup_no;
      TextView textviewPopupNo = ViewBindings.findChildViewById(rootView, id);
      if (textviewPopupNo == null) {
        break missingId;
      }

      id = R.id.textview_popup_yes;
      TextView textviewPopupYes = ViewBindings.findChildViewById(rootView, id);
      if (textviewPopupYes == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in cardViewOfferItem.
      return new DialogDatePickerBinding((CardView) rootView, cardViewOfferItem, datePickerEnt,
          textviewPopupNo, textviewPopupYes);
    }
    // Only reachable after a break, so id holds the last id tried, which is the missing one. For
    // example, when the date picker is absent, id is date_picker_ent and neither TextView has been
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
