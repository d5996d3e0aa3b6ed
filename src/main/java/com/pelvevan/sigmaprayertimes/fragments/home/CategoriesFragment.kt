/*
 * Shows a vertical list of three dua categories and opens a separate activity for the one the user
 * taps. When the view is created, setData fills duaList with a localized title and icon for each
 * category. initViews then hands that list to a DuaCategoryAdapter, whose click lambda compares
 * the passed value with EnumDuaCategory values and routes to one of three open methods, each
 * starting an explicit Intent from the hosting activity.
 */
package com.pelvevan.sigmaprayertimes.fragments.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.activities.MasnoonDuaActivity
import com.pelvevan.sigmaprayertimes.activities.QuranicDuaActivity
import com.pelvevan.sigmaprayertimes.activities.RamzanDuaActivity
import com.pelvevan.sigmaprayertimes.adapters.DuaCategoryAdapter
import com.pelvevan.sigmaprayertimes.databinding.LayoutFragmentCategoriesBinding
import com.pelvevan.sigmaprayertimes.enums.EnumDuaCategory
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment
import com.pelvevan.sigmaprayertimes.models.ModelDuaCategories

class CategoriesFragment : BaseFragment() {
    /**
     * Inflated on first read with no parent and no attachment, and every later read, including
     * each onCreateView, returns this same binding and root view.
     */
    private val binding: LayoutFragmentCategoriesBinding by lazy {
        LayoutFragmentCategoriesBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    /**
     * Filled only by setData and passed by reference to the adapter, so its order sets the row
     * order: masnoon, quranic, ramzan.
     */
    private var duaList: ArrayList<ModelDuaCategories> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setData must run before initViews so duaList already holds its entries when the adapter
        // is built.
        setData()
        initViews()
    }

    private fun initViews() {
        binding.rvCategory.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter =
                DuaCategoryAdapter(duaList) {
                    // A value matching none of the three enum values falls through every branch,
                    // so that tap does nothing.
                    if (it == EnumDuaCategory.MAZNOON_DUAS.value) {
                        openMaznoonDua()
                    } else if (it == EnumDuaCategory.QURANIC_DUAS.value) {
                        openQuranDua()
                    } else if (it == EnumDuaCategory.RAMZAN_DUAS.value) {
                        openRamzanDua()
                    }
                }
        }
    }

    private fun openRamzanDua() {
        val ramzanIntent = Intent(requireActivity(), RamzanDuaActivity::class.java)
        requireActivity().startActivity(ramzanIntent)
    }

    private fun openQuranDua() {
        val quraDuaIntent = Intent(requireActivity(), QuranicDuaActivity::class.java)
        requireActivity().startActivity(quraDuaIntent)
    }

    private fun openMaznoonDua() {
        val maznoonDuaIntent = Intent(requireActivity(), MasnoonDuaActivity::class.java)
        requireActivity().startActivity(maznoonDuaIntent)
    }

    private fun setData() {
        // Clearing first keeps the list at three entries if the view is created again for the same
        // fragment instance, rather than growing to six.
        if (duaList.isNotEmpty()) {
            duaList.clear()
        }
        duaList.add(
            ModelDuaCategories(
                requireActivity().resources.getString(R.string.masnoon_dua),
                R.drawable.ic_action_duas
            )
        )
        duaList.add(
            ModelDuaCategories(
                requireActivity().resources.getString(R.string.quranic),
                R.drawable.ic_action_quran_nav
            )
        )
        duaList.add(
            ModelDuaCategories(
                requireActivity().resources.getString(R.string.ramzan_dua),
                R.drawable.ic_action_duas
            )
        )
    }
}
