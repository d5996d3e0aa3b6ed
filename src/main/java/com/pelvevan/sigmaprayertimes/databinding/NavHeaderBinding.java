/*
 * Wraps the nav_header layout, whose LinearLayout root has no bound children, so the binding only
 * stores the root and exposes it through getRoot.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvevan.sigmaprayertimes.R;

import java.util.Objects;

public final class NavHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private NavHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are not turned into LayoutParams and the
        // view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the layout root itself. Attaching to viewGroup happens only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.nav_header, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View rootView) {
        // No child lookups occur, so this null test and the LinearLayout cast after it are the
        // only checks bind makes.
        Objects.requireNonNull(rootView, "rootView");
        return new NavHeaderBinding((LinearLayout) rootView);
    }
}
