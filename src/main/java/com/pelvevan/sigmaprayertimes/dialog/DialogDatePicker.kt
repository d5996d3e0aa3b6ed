/*
 * Shows a date-choice dialog whose yes button reports the picked day, month and year to an
 * optional listener, and whose no button only closes it. Construction inflates the layout, routes
 * both buttons to the one onClick, then restyles the picker's inner day, month and year wheels
 * through framework ids and reflection. Callers may narrow the range with setMinDateSelection and
 * setMaxDateSelection before the dialog is shown.
 */
package com.pelvevan.sigmaprayertimes.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.pelvevan.sigmaprayertimes.R
import java.util.Calendar

class DialogDatePicker(
    context: Context,
    private val dateSelection: OnDateSelectedListener?
) :
    Dialog(context, R.style.dialog_style_simple), View.OnClickListener {
    init {
        setContentView(R.layout.dialog_date_picker)
        findViewById<TextView>(R.id.textview_popup_yes).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_popup_no).setOnClickListener(this)
        // Must follow setContentView, since the picker it restyles exists only after inflation.
        setTextChanges(context)
    }

    /**
     * Uses the calendar's instant in milliseconds as the latest date the picker allows;
     * setMinDateSelection does the same for the earliest.
     */
    fun setMaxDateSelection(calendar: Calendar) {
        findViewById<DatePicker>(R.id.date_picker_ent).maxDate = calendar.timeInMillis
    }

    fun setMinDateSelection(calendar: Calendar) {
        findViewById<DatePicker>(R.id.date_picker_ent).minDate = calendar.timeInMillis
    }

    interface OnDateSelectedListener {
        fun onDateSelected(day: Int, month: Int, year: Int)
    }

    /**
     * Finds the picker's inner day, month and year NumberPickers through framework ids, not app
     * ids; if a lookup or cast fails, the exception is printed and the rest of the styling is
     * skipped.
     */
    private fun setTextChanges(context: Context) {
        try {
            val day = findViewById<DatePicker>(R.id.date_picker_ent)
                .findViewById<View>(Resources.getSystem().getIdentifier("day", "id", "android")) as ViewGroup
            val month = findViewById<DatePicker>(R.id.date_picker_ent)
                .findViewById<View>(Resources.getSystem().getIdentifier("month", "id", "android")) as ViewGroup
            val year = findViewById<DatePicker>(R.id.date_picker_ent)
                .findViewById<View>(Resources.getSystem().getIdentifier("year", "id", "android")) as ViewGroup
            val edtxtDay = day.getChildAt(0) as EditText
            val edtxtMonth = month.getChildAt(0) as EditText
            val edtxtYear = year.getChildAt(0) as EditText
            // getDimension already returns pixels, so pixel units keep the size from being scaled
            // twice.
            edtxtDay.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.t_16)
            )
            edtxtMonth.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.t_16)
            )
            edtxtYear.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.t_16)
            )
            setNumberPickerTextColour(day as NumberPicker)
            setNumberPickerTextColour(month as NumberPicker)
            setNumberPickerTextColour(year as NumberPicker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Recolors the picker's selector wheel (private field, reached by reflection) and its text.
    private fun setNumberPickerTextColour(picker: NumberPicker) {
        val count = picker.childCount

        for (i in 0..count - 1) {
            val child = picker.getChildAt(i)
            try {
                // The same field is looked up again on each pass, once per child; a missing or
                // inaccessible field only prints the error.
                val selectorWheelPaintField =
                    picker.javaClass.getDeclaredField("mSelectorWheelPaint")
                selectorWheelPaintField.isAccessible = true
                (selectorWheelPaintField[picker] as Paint).setColor(Color.BLACK)
                (child as EditText).setTextColor(Color.BLACK)
                picker.invalidate()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.textview_popup_no)) {
            this.cancel()
        } else if (v == findViewById<TextView>(R.id.textview_popup_yes)) {
            // month is zero-based, so choosing March reports 2; nothing is reported when the
            // listener is null.
            if (dateSelection != null) dateSelection.onDateSelected(
                findViewById<DatePicker>(R.id.date_picker_ent).dayOfMonth,
                findViewById<DatePicker>(R.id.date_picker_ent).month,
                findViewById<DatePicker>(R.id.date_picker_ent).year
            )
            // Both buttons close through cancel, so a cancel listener set on the dialog also fires
            // after a confirmed choice.
            this.cancel()
        }
    }
}
