/*
 * Binds the nav_row_item layout, a LinearLayout root with an ImageView and a CCTextViewBody text
 * view. The background field is the root itself and is taken without any id lookup. Both inflate
 * overloads hand the inflated root to bind. bind casts the root, then looks up the two children in
 * order and throws NullPointerException naming the first missing id.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;

public final class NavRowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as the root; bind assigns it from rootView, so it needs no
     * separate id lookup and can never be reported missing.
     */
    @NonNull
    public final LinearLayout background;

    @NonNull
    public final ImageView imgMenuItem;

    @NonNull
    public final CCTextViewBody tvMenuItem;

    private NavRowItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout background, @NonNull ImageView imgMenuItem,
            @NonNull CCTextViewBody tvMenuItem) {
        this.rootView = rootView;
        this.background = background;
        this.imgMenuItem = imgMenuItem;
        this.tvMenuItem = tvMenuItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NavRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavRowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflated layout root is returned because attachToRoot is false. It is added to
        // viewGroup only when attachToParent is true.
        View root = inflater.inflate(R.layout.nav_row_item, viewGroup, false);
        if (attachToParent) {
            // attachToParent true needs a non-null viewGroup, since addView is called on it
            // unchecked.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavRowItemBinding bind(@NonNull View rootView) {
        String missingId;
        // This cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing child is detected.
        LinearLayout background = (LinearLayout) rootView;
        int id = R.id.img_menu_item;
        ImageView imgMenuItem = ViewBindings.findChildViewById(rootView, id);
        if (imgMenuItem != null) {
            id = R.id.tv_menu_item;
            // Typed as CCTextViewBody, so the view under tv_menu_item must be that class or a
            // subclass or this assignment throws ClassCastException.
            CCTextViewBody tvMenuItem = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuItem != null) {
                // The root is passed twice, once as rootView and once as background, so both
                // fields point at the same LinearLayout.
                return new NavRowItemBinding((LinearLayout) rootView, background, imgMenuItem,
                        tvMenuItem);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
