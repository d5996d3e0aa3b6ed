/*
 * Backs a spinner whose rows come from item_calander_menu. The closed view shows only the title,
 * with no separator. The drop-down row also shows the icon and shows a separator under every item
 * except the last. A drop-down row whose title is empty has its text, icon and separator shrunk to
 * zero size. Both views take position straight from menuList, so getCount bounds every index that
 * is used.
 */
package com.pelvevan.sigmaprayertimes.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvevan.sigmaprayertimes.R

/**
 * Spinner adapter where menuList gives each title and menuListIV the icon at the same index,
 * so menuListIV must be at least as long as menuList.
 */
class CalendarMenuAdapter : BaseAdapter {
    var menuListIV: ArrayList<Int>
    var context: Context
    var menuList: ArrayList<String>
    var inflter: LayoutInflater

    constructor(
        context: Context,
        menuList: ArrayList<String>,
        menuListIV: ArrayList<Int>
    ) {
        this.context = context
        this.menuList = menuList
        this.menuListIV = menuListIV
        inflter = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return menuList.size
    }

    override fun getItem(position: Int): Any {
        return menuList[position]
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        // convertView is ignored, so every call inflates a new row; with a null parent, the
        // layout's root params are not applied.
        val view = inflter.inflate(R.layout.item_calander_menu, null)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val seperator = view.findViewById<View>(R.id.seperator)
        tvContent.text = menuList[position]
        // The closed spinner shows a single item, so it never needs the divider.
        seperator.visibility = View.INVISIBLE
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // The drop-down row is also inflated fresh each time, with no recycling of convertView.
        val view = inflter.inflate(R.layout.item_calander_menu, null)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val seperator = view.findViewById<View>(R.id.seperator)
        val ivCalander = view.findViewById<ImageView>(R.id.ivCalander)
        ivCalander.setImageResource(menuListIV[position])
        tvContent.text = menuList[position]

        // The last item has no separator below it
        if (position == menuList.size - 1) {
            seperator.visibility = View.INVISIBLE
        } else {
            seperator.visibility = View.VISIBLE
        }

        // Collapse rows with an empty title
        if (menuList[position].isEmpty()){
            // These casts assume the three views sit directly in a LinearLayout; otherwise the
            // cast throws a ClassCastException. Only the children are sized to zero, and the row's
            // own container keeps whatever padding or minimum height the layout gives it.
            val tvContentParams = tvContent.layoutParams as LinearLayout.LayoutParams
            val seperatorParams = seperator.layoutParams as LinearLayout.LayoutParams
            val ivCalanderParams = ivCalander.layoutParams as LinearLayout.LayoutParams
            tvContentParams.height=0
            tvContentParams.width=0
            seperatorParams.height=0
            seperatorParams.width=0
            ivCalanderParams.height=0
            ivCalanderParams.width=0
        }

        return view
    }

    /**
     * The position doubles as the id, so ids are stable only while menuList keeps its order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
