/*
 * Wraps the layout_dialog_imam_type layout, a CardView root holding nine child views: three
 * images, a separator and five text views, each exposed as a typed public field. Both inflate
 * overloads produce the root view and hand it to bind. bind looks up all nine children by id in a
 * fixed sequence and creates the binding only when none is absent. Otherwise it throws
 * NullPointerException naming the first id in that sequence that was not found.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutDialogImamTypeBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivHanafi;

    @NonNull
    public final ImageView ivShafi;

    /**
     * Typed as a plain View, so any view class carrying the seperator id in the layout satisfies
     * the lookup in bind.
     */
    @NonNull
    public final View seperator;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvHanafi;

    @NonNull
    public final TextView tvShafi;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYes;

    private LayoutDialogImamTypeBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivHanafi, @NonNull ImageView ivShafi, @NonNull View seperator,
            @NonNull TextView tvCancel, @NonNull TextView tvHanafi, @NonNull TextView tvShafi,
            @NonNull TextView tvTitle, @NonNull TextView tvYes) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivHanafi = ivHanafi;
        this.ivShafi = ivShafi;
        this.seperator = seperator;
        this.tvCancel = tvCancel;
        this.tvHanafi = tvHanafi;
        this.tvShafi = tvShafi;
        this.tvTitle = tvTitle;
        this.tvYes = tvYes;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutDialogImamTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes cannot be turned into LayoutParams, and
        // the view is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogImamTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind expects. It
        // is added to viewGroup afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_dialog_imam_type, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, since addView is invoked on it without
        // a check.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogImamTypeBinding bind(@NonNull View rootView) {
        String missingId;
        // Each step stores the id it is about to look up, so the failure path reports exactly the
        // missing one. For example, if seperator is absent, id equals R.id.seperator when the
        // nesting unwinds, and the five text-view lookups after it are skipped.
        int id = R.id.ivClose;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.ivHanafi;
            ImageView ivHanafi = ViewBindings.findChildViewById(rootView, id);
            if (ivHanafi != null) {
                id = R.id.ivShafi;
                ImageView ivShafi = ViewBindings.findChildViewById(rootView, id);
                if (ivShafi != null) {
                    id = R.id.seperator;
                    View seperator = ViewBindings.findChildViewById(rootView, id);
                    if (seperator != null) {
                        id = R.id.tvCancel;
                        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                        if (tvCancel != null) {
                            id = R.id.tvHanafi;
                            TextView tvHanafi = ViewBindings.findChildViewById(rootView, id);
                            if (tvHanafi != null) {
                                id = R.id.tvShafi;
                                TextView tvShafi = ViewBindings.findChildViewById(rootView, id);
                                if (tvShafi != null) {
                                    id = R.id.tvTitle;
                                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (tvTitle != null) {
                                        id = R.id.tvYes;
                                        TextView tvYes = ViewBindings.findChildViewById(rootView, id);
                                        if (tvYes != null) {
                                            // The root must be a CardView for this cast; a layout
                                            // whose root has another type fails with
                                            // ClassCastException even when all children exist.
                                            return new LayoutDialogImamTypeBinding((CardView) rootView,
                                                    ivClose, ivHanafi, ivShafi, seperator, tvCancel,
                                                    tvHanafi, tvShafi, tvTitle, tvYes);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so the message identifies the
        // exact id in the layout rather than its raw integer.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
