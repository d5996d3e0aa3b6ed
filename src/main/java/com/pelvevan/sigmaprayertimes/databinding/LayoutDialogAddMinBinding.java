/*
 * Holds typed references to the views of the layout_dialog_add_min layout, whose root is a
 * CardView, so callers reach the seek bar and three text views without repeated id lookups. Both
 * inflate overloads end in bind, which looks up each required child by id and builds an instance
 * only once all four are found. The constructor is private, so bind is the only way an instance is
 * made, and every public field is therefore non-null.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutDialogAddMinBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView tvMinDes;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    private LayoutDialogAddMinBinding(@NonNull CardView rootView, @NonNull SeekBar seekbar,
            @NonNull TextView tvMinDes, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.seekbar = seekbar;
        this.tvMinDes = tvMinDes;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutDialogAddMinBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes get no LayoutParams from a parent and
        // nothing is attached; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogAddMinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflated layout root is returned rather than viewGroup.
        // That keeps bind working on the right view. Attaching happens separately, only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_dialog_add_min, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, because addView is
            // called on it directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogAddMinBinding bind(@NonNull View rootView) {
        String missingId;
        // id is reassigned before each lookup, so after a failed lookup it still holds the missing
        // id; for example, if tvSave is absent the nested checks stop there and the exception
        // names tvSave, while tv_title is never tried.
        int id = R.id.seekbar;
        SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
        if (seekbar != null) {
            id = R.id.tvMinDes;
            TextView tvMinDes = ViewBindings.findChildViewById(rootView, id);
            if (tvMinDes != null) {
                id = R.id.tvSave;
                TextView tvSave = ViewBindings.findChildViewById(rootView, id);
                if (tvSave != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // The cast requires the layout root to be a CardView; any other root type
                        // fails here with ClassCastException.
                        return new LayoutDialogAddMinBinding((CardView) rootView, seekbar, tvMinDes, tvSave, tvTitle);
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
