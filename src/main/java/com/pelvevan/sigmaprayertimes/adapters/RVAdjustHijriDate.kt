/*
 * Shows date-adjustment options as a single-choice list and puts a check icon on the row whose
 * text matches selectedDate. Binding finds that row by comparing text without regard to case, then
 * records its position and sets its isChecked flag. A tap clears the old row's flag, moves
 * selectedItemPos and selectedDate to the tapped row, reports its text through OnItemSelection and
 * redraws both rows with notifyItemChanged.
 */
package com.pelvevan.sigmaprayertimes.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.models.ModelAdjustDate

import java.util.ArrayList

class RVAdjustHijriDate(val activityContext: Activity, var selectedDate : String , val adjustList: ArrayList<ModelAdjustDate>,val listener : OnItemSelection) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays at -1 until a matching row is bound or a row is tapped; onClick only reads it as an
     * index when it is above -1.
     */
    private var selectedItemPos = -1

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AdjustViewHolder(LayoutInflater.from(viewgroup.context).inflate(R.layout.layout_adjust_calander_item, viewgroup, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // Recycled rows may still show an earlier check icon and text, so both are cleared before
        // the row is filled.
        viewHolder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.tvAdjust).setText("")

        val adjustDate = adjustList[position]
        viewHolder.itemView.findViewById<TextView>(R.id.tvAdjust).setText(adjustDate.adjustTxt)

        // Binding only ever sets isChecked to true; the flag is cleared only in onClick.
        if (adjustDate.adjustTxt.equals(selectedDate,true)) {
            // If two entries match selectedDate, the one bound last wins.
            selectedItemPos = position
            adjustDate.isChecked = true
            viewHolder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
        }
    }

    override fun getItemCount() = adjustList.size

    private inner class AdjustViewHolder(convertedView: View) : RecyclerView.ViewHolder(convertedView), View.OnClickListener {

        override fun onClick(clickedView: View) {
            // Previously selected item state should be false
            if (selectedItemPos > -1 && adjustList[selectedItemPos].isChecked == true) {
                adjustList[selectedItemPos].isChecked = false
                notifyItemChanged(selectedItemPos) }
            // clicked item state should change to true
            val clickedItem = adjustList[adapterPosition]
            selectedItemPos = adapterPosition
            clickedItem.isChecked = true
            // Updating selectedDate makes the next binding match the tapped row; the old row no
            // longer matches, so its icon stays hidden when redrawn.
            selectedDate = clickedItem.adjustTxt!!
            listener.onItemClicked(clickedItem.adjustTxt)
            notifyItemChanged(adapterPosition)
        }

        init {
            // The whole row is the click target, so a tap anywhere on it selects that option.
            convertedView.setOnClickListener(this)
        }
    }

    interface OnItemSelection {
        fun onItemClicked(item : String)
    }
}
