/*
 * Wraps the layout_light_separator_line layout, whose LinearLayout root has no child views that
 * need binding, so the binding carries only the root.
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

public final class LayoutLightSeparatorLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutLightSeparatorLineBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutLightSeparatorLineBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not applied and the view is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLightSeparatorLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the layout root itself. It is attached to viewGroup only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_light_separator_line, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLightSeparatorLineBinding bind(@NonNull View rootView) {
        // With no children to look up, the only checks are this null test and the cast on the next
        // line. The null test throws NullPointerException with the message rootView.
        Objects.requireNonNull(rootView, "rootView");
        return new LayoutLightSeparatorLineBinding((LinearLayout) rootView);
    }
}
