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

public class CCTextViewTitle extends AppCompatTextView {

    public CCTextViewTitle(Context context) {
        super(context);
        init(null);
    }

    public CCTextViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CCTextViewTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    // Parse XML attributes and apply typeface and tint
    private void init(AttributeSet attrs) {
        // Set Typeface
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gotham_medium.OTF"));

        // If attributes are provided, apply custom drawables tint
        int endColor = Color.WHITE; // Default to WHITE
        // Without attributes the color stays white and no tint is applied.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CCTextView);
            try {
                // Recycling in finally returns the array even if reading fails.
                endColor = a.getColor(R.styleable.CCTextView_drawableTintColor, Color.WHITE);
            } finally {
                a.recycle();
            }
        }

        // Apply tint to compound drawables if a color is provided
        tintDrawables(endColor);
    }

    // Helper method to apply color filter to compound drawables
    private void tintDrawables(int color) {
        // An explicitly set white is indistinguishable from the default, so white drawables are
        // never tinted.
        if (color != Color.WHITE) { // Only apply if color is not WHITE (default)
            // Only drawables already set when the constructor runs are tinted. Later ones are not.
            // Mutating keeps shared drawable state untouched.
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // Tint the drawable with the specified color
                    drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }
}
