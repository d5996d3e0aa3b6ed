/*
 * EditText that, when built, sets the "fonts/gotham_book.OTF" typeface and tints its compound
 * drawables with the drawableTintColor attribute, or with secondary_text when that attribute is
 * missing. The code-only constructor passes null attrs, so it always gets the default color. The
 * tint is applied once, to the drawables present at that moment.
 */
package com.pelvevan.sigmaprayertimes.views.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.pelvevan.sigmaprayertimes.R;

public class CCEditText extends AppCompatEditText {

    public CCEditText(Context context) {
        super(context);
        init(null, context);
    }

    public CCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CCEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);
    }

    // Reads the attributes (color) and applies them
    private void init(AttributeSet attrs, Context context) {
        int defaultColor = ContextCompat.getColor(getContext(), R.color.secondary_text);
        int endColor = defaultColor;

        if (attrs != null) {
            // Obtain the styled attributes
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CCEditText);
            try {
                // When drawableTintColor is absent, secondary_text is used, so drawables are
                // always tinted.
                endColor = a.getColor(R.styleable.CCEditText_drawableTintColor, defaultColor);

            } finally {
                a.recycle();
            }
        }

        // Set Typeface
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gotham_book.OTF"));

        // Apply tint to compound drawables if present
        applyCompoundDrawablesTint(endColor);
    }

    // Applies the color tint to all compound drawables
    private void applyCompoundDrawablesTint(int color) {
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns four slots (left, top, right, bottom), and empty slots are
        // null.
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the filter does not also tint
                // other views that use the same resource.
                Drawable tintedDrawable = drawable.mutate();
                // SRC_IN keeps each pixel's alpha but replaces its color, so the icon becomes a
                // flat shape in the tint color.
                tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
