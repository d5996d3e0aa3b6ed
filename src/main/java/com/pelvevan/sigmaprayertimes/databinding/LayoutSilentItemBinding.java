/*
 * Binds the layout_silent_item layout, a CardView root with two LinearLayout containers, an
 * ImageView and seven text views, each exposed as a typed public field. Both inflate overloads
 * pass the inflated root to bind. bind resolves all ten children in a fixed sequence, starting
 * with containerEnd and ending with tvStartTime, and constructs the binding only if each is
 * present. Otherwise it throws NullPointerException naming the first id that was not found. The
 * private constructor leaves bind as the only way to create an instance, so every field is
 * non-null.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvevan.sigmaprayertimes.R;

public final class LayoutSilentItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout containerEnd;

    @NonNull
    public final LinearLayout containerStart;

    @NonNull
    public final ImageView enableSilence;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvEndDes;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvNamazName;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvStartDes;

    @NonNull
    public final TextView tvStartTime;

    /**
     * Seven parameters share the type TextView, so two of them swapped in the call from bind would
     * still compile yet bind the wrong views; keep the argument order matched to the parameters.
     */
    private LayoutSilentItemBinding(@NonNull CardView rootView,
            @NonNull LinearLayout containerEnd, @NonNull LinearLayout containerStart,
            @NonNull ImageView enableSilence, @NonNull TextView tvEnd,
            @NonNull TextView tvEndDes, @NonNull TextView tvEndTime,
            @NonNull TextView tvNamazName, @NonNull TextView tvStart,
            @NonNull TextView tvStartDes, @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.containerEnd = containerEnd;
        this.containerStart = containerStart;
        this.enableSilence = enableSilence;
        this.tvEnd = tvEnd;
        this.tvEndDes = tvEndDes;
        this.tvEndTime = tvEndTime;
        this.tvNamazName = tvNamazName;
        this.tvStart = tvStart;
        this.tvStartDes = tvStartDes;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSilentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root's layout_ attributes unapplied and the view unattached
        // for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSilentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout root for bind. It is added to
        // viewGroup only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_silent_item, viewGroup, false);
        if (attachToParent) {
            // attachToParent true needs a non-null viewGroup, since addView is called on it
            // directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSilentItemBinding bind(@NonNull View rootView) {
        String missingId;
        // id is overwritten before each lookup, so on failure it holds the missing id. For
        // example, if tvEnd is absent after containerEnd, containerStart and enableSilence were
        // found, the message names tvEnd and the remaining six lookups never run.
        int id = R.id.containerEnd;
        LinearLayout containerEnd = ViewBindings.findChildViewById(rootView, id);
        if (containerEnd != null) {
            id = R.id.containerStart;
            LinearLayout containerStart = ViewBindings.findChildViewById(rootView, id);
            if (containerStart != null) {
                id = R.id.enableSilence;
                // Typed as ImageView, so the view under enableSilence must be an ImageView or a
                // subclass, or this assignment throws ClassCastException.
                ImageView enableSilence = ViewBindings.findChildViewById(rootView, id);
                if (enableSilence != null) {
                    id = R.id.tvEnd;
                    TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
                    if (tvEnd != null) {
                        id = R.id.tvEndDes;
                        TextView tvEndDes = ViewBindings.findChildViewById(rootView, id);
                        if (tvEndDes != null) {
                            id = R.id.tvEndTime;
                            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
                            if (tvEndTime != null) {
                                id = R.id.tvNamazName;
                                TextView tvNamazName = ViewBindings.findChildViewById(rootView, id);
                                if (tvNamazName != null) {
                                    id = R.id.tvStart;
                                    TextView tvStart = ViewBindings.findChildViewById(rootView, id);
                                    if (tvStart != null) {
                                        id = R.id.tvStartDes;
                                        TextView tvStartDes = ViewBindings.findChildViewById(rootView, id);
                                        if (tvStartDes != null) {
                                            id = R.id.tvStartTime;
                                            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
                                            if (tvStartTime != null) {
                                                // The root must be a CardView; a layout with any
                                                // other root type fails this cast after all ten
                                                // lookups have succeeded.
                                                return new LayoutSilentItemBinding((CardView) rootView, containerEnd, containerStart, enableSilence, tvEnd, tvEndDes, tvEndTime, tvNamazName, tvStart, tvStartDes, tvStartTime);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so the message points at the
        // exact id that was missing.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
