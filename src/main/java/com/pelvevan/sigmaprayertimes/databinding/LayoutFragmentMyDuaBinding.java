/*
 * Binds the layout_fragment_my_dua layout, a RelativeLayout root holding a RecyclerView and a
 * LinearLayout. bind looks the children up by the layout's snake_case ids rv_dua and
 * view_no_bookmarks and stores them in camel-case fields. Both inflate overloads pass the freshly
 * inflated root to bind. bind builds the binding only when both children exist and throws
 * NullPointerException naming the first missing id.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutFragmentMyDuaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvDua;

    @NonNull
    public final LinearLayout viewNoBookmarks;

    private LayoutFragmentMyDuaBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvDua, @NonNull LinearLayout viewNoBookmarks) {
        this.rootView = rootView;
        this.rvDua = rvDua;
        this.viewNoBookmarks = viewNoBookmarks;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFragmentMyDuaBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFragmentMyDuaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout root is returned because attachToRoot is false. Adding it to viewGroup
        // happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_fragment_my_dua, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup, because addView is called on it
            // unchecked.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFragmentMyDuaBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.rv_dua;
        RecyclerView rvDua = ViewBindings.findChildViewById(rootView, id);
        if (rvDua != null) {
            // Reached only after rv_dua was found, so a failure from here on reports
            // view_no_bookmarks.
            id = R.id.view_no_bookmarks;
            LinearLayout viewNoBookmarks = ViewBindings.findChildViewById(rootView, id);
            if (viewNoBookmarks != null) {
                // The cast requires a RelativeLayout root; any other root class throws
                // ClassCastException.
                return new LayoutFragmentMyDuaBinding((RelativeLayout) rootView, rvDua, viewNoBookmarks);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
