/*
 * Binds the layout_fragment_categories layout, a LinearLayout root containing one RecyclerView.
 * Both inflate overloads obtain the root and pass it to bind, which checks for the RecyclerView.
 * bind either builds the binding or throws NullPointerException carrying that id's resource name.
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

public final class LayoutFragmentCategoriesBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    private final LinearLayout rootView;

    private LayoutFragmentCategoriesBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvCategory) {
        this.rootView = rootView;
        this.rvCategory = rvCategory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no parent-generated
        // LayoutParams and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not viewGroup.
        // Attaching is done by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_fragment_categories, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, as addView is called on it
            // directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFragmentCategoriesBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.rvCategory;
        // With only one required child, a failure here can only ever name rvCategory.
        RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
        if (rvCategory != null) {
            // Requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException at this cast.
            return new LayoutFragmentCategoriesBinding((LinearLayout) rootView, rvCategory);
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
