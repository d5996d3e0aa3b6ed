/*
 * A RecyclerView view holder that just wraps its item view and adds nothing.
 */
package com.pelvevan.sigmaprayertimes.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyVH(itemView: View) : RecyclerView.ViewHolder(itemView)
