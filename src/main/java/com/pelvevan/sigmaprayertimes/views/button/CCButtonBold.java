/*
 * Button that takes its typeface from the bundled "fonts/gotham_medium.OTF" asset however it is
 * built, in code or from XML, because all three constructors end by calling init.
 */
package com.pelvevan.sigmaprayertimes.views.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CCButtonBold extends AppCompatButton {
    public CCButtonBold(Context context) {
        super(context);
        init();
    }

    public CCButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCButtonBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Loads a new Typeface from assets for each button instance.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/gotham_medium.OTF"));
    }
}
