/*
 * Shows dua categories in a RecyclerView, binding each ModelDuaCategories to its name and image
 * resource. A click anywhere on a row reports the row's position through the listener that the
 * adapter was built with.
 */
package com.pelvevan.sigmaprayertimes.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvevan.sigmaprayertimes.databinding.LayoutItemCategoryBinding
import com.pelvevan.sigmaprayertimes.models.ModelDuaCategories

class DuaCategoryAdapter(
    val duaList: ArrayList<ModelDuaCategories>,
    val listener: (catId: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DuaCategoryVH(
            LayoutItemCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return duaList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only makes DuaCategoryVH, so this branch runs on every bind; any
        // other holder type would be left unbound.
        when (holder) {
            is DuaCategoryVH -> {
                holder.bindCategory(duaList[position])
            }
        }
    }

    inner class DuaCategoryVH(val binding: LayoutItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(clickedView: View?) {
            // The listener gets the adapter position, not a field of the category, so callers must
            // map it back into duaList. While the item is being removed, the position can be
            // RecyclerView.NO_POSITION, which is -1.
            listener.invoke(adapterPosition)
        }

        fun bindCategory(data: ModelDuaCategories) {
            binding.tvDua.text = data.name
            binding.ivDua.setImageResource(data.image)
        }

        init {
            // The holder is set as the root's click listener once, when it is created, so each
            // rebind reuses the same listener.
            binding.root.setOnClickListener(this)
        }
    }
}
