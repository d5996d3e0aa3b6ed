/*
 * Binds the layout_item_category layout, a RelativeLayout root holding an AppCompatImageView under
 * iv_dua and an AppCompatCheckedTextView under tv_dua. The inflate overloads both end in bind.
 * bind resolves the two children in that order and returns a binding only when both exist.
 * Otherwise it throws NullPointerException with the missing id's resource name.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutItemCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivDua;

    /**
     * The lookup in bind assigns to this type, so the view under tv_dua must be an
     * AppCompatCheckedTextView or a subclass; a plain TextView there fails with ClassCastException
     * at that assignment.
     */
    @NonNull
    public final AppCompatCheckedTextView tvDua;

    private LayoutItemCategoryBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivDua, @NonNull AppCompatCheckedTextView tvDua) {
        this.rootView = rootView;
        this.ivDua = ivDua;
        this.tvDua = tvDua;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the root are not converted to LayoutParams and the
        // view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the inflated layout root comes back directly. It is attached to
        // viewGroup only when attachToParent is true, so bind always receives the root.
        View root = inflater.inflate(R.layout.layout_item_category, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup here would throw, so attachToParent true needs a real parent.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCategoryBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.iv_dua;
        AppCompatImageView ivDua = ViewBindings.findChildViewById(rootView, id);
        if (ivDua != null) {
            // If iv_dua was present but tv_dua is not, id keeps R.id.tv_dua and the exception
            // names it.
            id = R.id.tv_dua;
            AppCompatCheckedTextView tvDua = ViewBindings.findChildViewById(rootView, id);
            if (tvDua != null) {
                // Requires the layout root to be a RelativeLayout; any other type fails this cast.
                return new LayoutItemCategoryBinding((RelativeLayout) rootView, ivDua, tvDua);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
