/*
 * Span that draws a fixed extra string below the line it is attached to, using that line's paint.
 */
package com.pelvevan.sigmaprayertimes.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class AddTextToDates implements LineBackgroundSpan {

    private String dayText;

    public AddTextToDates(String text) {
        dayText = text;
    }

    @Override
    public void drawBackground(
            Canvas canvas, Paint paint,
            int left, int right, int top, int baseline, int bottom,
            CharSequence text, int start, int end, int lineNum
    ) {
        // x is a quarter of left+right, for example 0 and 100 give 25; y sits 10 pixels below the
        // line's bottom.
        canvas.drawText(dayText, (left + right) / 4, bottom + 10, paint);
    }
}
