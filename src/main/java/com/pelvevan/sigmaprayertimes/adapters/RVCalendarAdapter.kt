/*
 * Renders a calendar grid in which each cell shows the Gregorian day from list and the Hijri day
 * at the same index in hijrilist. Each binding runs four steps in order: the Gregorian label, then
 * the highlight colours for the current date, then text size and font for the first day of a
 * month, then the Hijri label. Blank cells have a null or empty Gregorian day. Binding the
 * current-date cell also stores its Hijri text with AppPreferance, so it is written again each
 * time that cell is bound.
 */
package com.pelvevan.sigmaprayertimes.adapters

import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.models.ModelGregorenCalaneder
import com.pelvevan.sigmaprayertimes.models.ModelHijriCalaneder
import com.pelvevan.sigmaprayertimes.utils.AppPreferance

import java.util.ArrayList
import java.util.Locale

/**
 * hijrilist is read at every position up to list.size - 1, so it must have at least as many
 * entries as list.
 */
class RVCalendarAdapter(val activityContext: Activity, val list: ArrayList<ModelGregorenCalaneder>, val hijrilist: ArrayList<ModelHijriCalaneder>) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): ViewHolder =
        DayViewHolder(LayoutInflater.from(viewgroup.context).inflate(R.layout.item_calander, viewgroup, false))



    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // A null or empty Gregorian day marks a blank cell, which gets no labels and a transparent
        // background.
        if(list[position].candenederDay!=null && list[position].candenederDay!!.length > 0) {
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).text = list[position].candenederDay
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).text = ""
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).text = ""
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.transparent))
        }


        // This branch runs after the blank-cell check and always sets the background, so it
        // decides the final cell colour: highlighted for the current date and transparent for all
        // others.
        if (list[position].isCurrentDate) {
            if (hijrilist[position].calenederDay!=null && hijrilist[position].calenederDay!!.isNotEmpty()){
                // The full Hijri text is saved, not just the day number that appears in the cell.
                AppPreferance.saveHijriDate(activityContext, hijrilist[position].calenederDay)
                Log.e("hijriDate : ", hijrilist[position].calenederDay.toString())
            }

            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.asr_time_dark_20))
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).setTextColor(ContextCompat.getColor(activityContext, R.color.quantum_white_100))
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).setTextColor(ContextCompat.getColor(activityContext, R.color.quantum_white_100))
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.transparent))
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).setTextColor(ContextCompat.getColor(activityContext, R.color.secondary_text))
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).setTextColor(ContextCompat.getColor(activityContext, R.color.secondary_text))
        }

        // Month-start cells use the large size and a medium font loaded from the app's assets; the
        // typeface is created again on every bind.
        if (hijrilist[position].isStartOfMonth) {
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                activityContext.resources.getDimensionPixelSize(
                    R.dimen.text_size_large
                ).toFloat()
            )
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                activityContext.resources.getDimensionPixelSize(
                    R.dimen.text_size_large
                ).toFloat()
            )
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog)
                .setTypeface(Typeface.createFromAsset(activityContext.assets, "fonts/gotham_medium.OTF"))
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri)
                .setTypeface(Typeface.createFromAsset(activityContext.assets, "fonts/gotham_medium.OTF"))
        } else {
            // Other days keep the layout's sizes and the default font.
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activityContext.resources.getDimension(R.dimen.text_size_calendar_day))
            // Sizes come from getDimension, which gives the exact pixel value, while the
            // month-start branch above uses a rounded pixel size.
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activityContext.resources.getDimension(R.dimen.text_size_calendar_hijri))
            viewHolder.itemView.findViewById<TextView>(R.id.tvGeog).typeface = Typeface.DEFAULT
            viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).typeface = Typeface.DEFAULT
        }

        // A Hijri label is shown only when both days are present, so a cell with a blank Gregorian
        // day keeps the empty Hijri text set above.
        if(hijrilist[position].calenederDay!=null && hijrilist[position].calenederDay!!.isNotEmpty()
            && list[position].candenederDay!=null && list[position].candenederDay!!.isNotEmpty()) {
            val calenederDay = hijrilist[position].calenederDay!!
            // Only the first whitespace-separated token is kept: "12 Ramadan 1445" gives "12",
            // which appears as "12 ھ".
            val dayHijri = calenederDay.split("\\s".toRegex())[0]
            if (calenederDay.isNotEmpty()) {
                viewHolder.itemView.findViewById<TextView>(R.id.tvHijri).text =
                    String.format(Locale.ENGLISH, "%s ھ", dayHijri)
            }
        }
    }

    /**
     * The cell count comes from the Gregorian list alone.
     */
    override fun getItemCount() = list.size

    /**
     * The holder keeps no view references, so every view is looked up with findViewById on each
     * bind.
     */
    private class DayViewHolder(convertedView: View) : ViewHolder(convertedView)
}
