/*
 * Shows a calendar menu in which each row pairs the label in menuList with the drawable resource
 * id in ivList at the same index. A tap sends only the row's position to CalenderMenu, and the
 * listener maps that index back to its own data.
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

import java.util.ArrayList

/**
 * ivList is indexed by the same positions as menuList, so it needs at least menuList.size entries.
 */
class RVCalendarMenuAdapter(val activityContext: Activity, val menuList: ArrayList<String>,val ivList: ArrayList<Int>, val listener: CalenderMenu) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MenuViewHolder(LayoutInflater.from(viewgroup.context).inflate(R.layout.item_calander_menu, viewgroup, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvContent).setText(menuList[position])
        viewHolder.itemView.findViewById<ImageView>(R.id.ivCalander).setImageResource(ivList[position])
    }

    override fun getItemCount() = menuList.size

    inner class MenuViewHolder(convertedView: View) : RecyclerView.ViewHolder(convertedView), View.OnClickListener {

        override fun onClick(clickedView: View) {
            // The position is read when the click happens, so it reflects the row's current place
            // in the adapter.
            listener.onMenuClicked(adapterPosition)
        }

        init {
            convertedView.setOnClickListener(this)
        }
    }

    interface CalenderMenu {
        fun onMenuClicked(position : Int)
    }
}
