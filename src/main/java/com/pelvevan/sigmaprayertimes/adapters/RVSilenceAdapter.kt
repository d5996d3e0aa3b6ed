/*
 * Lists prayers (Namaz) as rows with a silence toggle and start and end time panels; the panels
 * appear and are highlighted only when the prayer's isSilent flag is set. Binding first resets
 * every view that a recycled row may carry, then fills in the name, the formatted times and the
 * descriptions. Taps on the toggle or on either panel all reach one onClick, which works out which
 * view was tapped and calls the matching SilentListener method with the position and the Namaz.
 * The adapter never changes the item itself, so the listener has to update the item and notify the
 * adapter for the row to change.
 */
package com.pelvevan.sigmaprayertimes.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.models.Namaz
import com.pelvevan.sigmaprayertimes.utils.DateUtil

import java.util.ArrayList

class RVSilenceAdapter(val activityContext: Activity, val silenceList: ArrayList<Namaz>,val listener : SilentListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SilentViewHolder(LayoutInflater.from(viewgroup.context).inflate(R.layout.layout_silent_item, viewgroup, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Recycled rows can carry the previous entry's state, so visibility, selection and times are
        // reset before binding.
        viewHolder.itemView.findViewById<LinearLayout>(R.id.containerEnd).visibility = View.INVISIBLE
        viewHolder.itemView.findViewById<LinearLayout>(R.id.containerStart).visibility = View.INVISIBLE
        viewHolder.itemView.findViewById<ImageView>(R.id.enableSilence).isSelected =  false
        viewHolder.itemView.findViewById<TextView>(R.id.tvStartDes).isSelected =  false
        viewHolder.itemView.findViewById<TextView>(R.id.tvEndDes).isSelected =  false
        viewHolder.itemView.findViewById<TextView>(R.id.tvStartTime).text = ""
        viewHolder.itemView.findViewById<TextView>(R.id.tvEndTime).text = ""
        // The item is read only after the reset, so any field the item leaves null shows as empty,
        // not as stale data.
        val silence = silenceList[position]

        viewHolder.itemView.findViewById<TextView>(R.id.tvNamazName).setText(silence.name)
        // Times are shown in 12-hour form with AM/PM. A null time leaves the view empty.
        silence.silentStart?.let {
            viewHolder.itemView.findViewById<TextView>(R.id.tvStartTime).setText(DateUtil.getDateString(
                it, "hh:mm aa"))
        }
        silence.silentEnd?.let {
            viewHolder.itemView.findViewById<TextView>(R.id.tvEndTime).setText(DateUtil.getDateString(
                it, "hh:mm aa"))
        }

        // A null description is shown as empty text.
        viewHolder.itemView.findViewById<TextView>(R.id.tvStartDes).setText(silence.startTimeDes ?: "")
        viewHolder.itemView.findViewById<TextView>(R.id.tvEndDes).setText(silence.endTimeDes ?: "")

        // When isSilent is false the panels stay INVISIBLE, so they keep their space in the layout
        // but are neither drawn nor able to receive taps.
        if(silence.isSilent) {
            viewHolder.itemView.findViewById<TextView>(R.id.tvStartDes).isSelected  = true
            viewHolder.itemView.findViewById<TextView>(R.id.tvEndDes).isSelected =  true
            viewHolder.itemView.findViewById<ImageView>(R.id.enableSilence).isSelected =  true
            viewHolder.itemView.findViewById<LinearLayout>(R.id.containerEnd).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<LinearLayout>(R.id.containerStart).visibility = View.VISIBLE

        }

    }

    override fun getItemCount() = silenceList.size

    inner class SilentViewHolder(convertedView: View) : RecyclerView.ViewHolder(convertedView), View.OnClickListener {

        override fun onClick(clickedView: View) {
            // A row tapped while the list is being updated has no position yet.
            if (adapterPosition == RecyclerView.NO_POSITION) return

            // The tapped view is compared against this holder's own child views. The row itself
            // has no listener, so taps elsewhere in the row do nothing.
            when {
                 clickedView == itemView.findViewById<ImageView>(R.id.enableSilence) -> {
                     listener.onSilentChecked(adapterPosition,silenceList[adapterPosition])
                }
                 clickedView == itemView.findViewById<LinearLayout>(R.id.containerEnd) -> {
                     listener.onEndTimeClicked(adapterPosition,silenceList[adapterPosition])
                }
                else -> if (clickedView == itemView.findViewById<LinearLayout>(R.id.containerStart)) {
                     listener.onStartTimeClicked(adapterPosition,silenceList[adapterPosition])
                }
            }



        }

        /**
         * The holder registers itself on the toggle and both panels; these are the only views
         * whose clicks reach onClick.
         */
        init {
            val ivSilence = convertedView.findViewById<ImageView>(R.id.enableSilence)
            ivSilence.setOnClickListener(this)

            val containerEnd = convertedView.findViewById<LinearLayout>(R.id.containerEnd)
            containerEnd.setOnClickListener(this)

            val containerStart = convertedView.findViewById<LinearLayout>(R.id.containerStart)
            containerStart.setOnClickListener(this)
        }
    }

    /**
     * Each callback receives both the position and the item, so the listener can change the item
     * and refresh that one row.
     */
    interface SilentListener {
        fun onSilentChecked(adapterPosition : Int, namaz: Namaz)
        fun onEndTimeClicked(adapterPosition : Int, namaz: Namaz)
        fun onStartTimeClicked(adapterPosition : Int, namaz: Namaz)
    }
}
