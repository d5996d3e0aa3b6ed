package com.pelvevan.sigmaprayertimes.views.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvevan.sigmaprayertimes.R;

public class CCTextViewBody extends AppCompatTextView {

    public CCTextViewBody(Context context) {
        super(context);
        init(null);
    }

    public CCTextViewBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CCTextViewBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    // Reads the attributes and updates the typeface and tint on compound drawables
    private void init(AttributeSet attrs) {
        // Set Typeface
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gotham_book.OTF"));

        // White also serves as the "no tint" marker in tintDrawables.
        int endColor = Color.WHITE; // Default to WHITE

        if (attrs != null) {
            // Obtain the styled attributes
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CCTextView);
            try {
                endColor = a.getColor(R.styleable.CCTextView_drawableTintColor, Color.WHITE);
            } finally {
                a.recycle();
            }
        }

        // Apply tint to compound drawables if present
        tintDrawables(endColor);
    }

    /**
     * Helper method to tint the compound drawables (left, top, right, bottom) based on the provided color.
     *
     * @param color The color to apply to the drawables.
     */
    private void tintDrawables(int color) {
        // An explicitly set white is indistinguishable from the default, so white drawables are
        // never tinted.
        if (color != Color.WHITE) { // No tint needed if the color is white
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // Mutating keeps the filter from reaching other views that share the same
                    // drawable state.
                    Drawable wrappedDrawable = drawable.mutate();
                    wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }
}
