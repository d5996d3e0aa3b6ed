/*
 * Lists the duas the user has bookmarked and lets them share a dua or remove its bookmark. On each
 * resume it reads the bookmarked ids for masnoon and Quranic duas from preferences. It then loads
 * the matching entries from the two JSON assets into favouriteDua and binds a new RVArabicAdapter
 * to that list. Removals change only the in-memory id lists. onPause writes those lists back to
 * preferences, so the next resume sees the same state.
 */
package com.pelvevan.sigmaprayertimes.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvevan.sigmaprayertimes.common.loadJsonFromAsset
import com.pelvevan.sigmaprayertimes.constants.Constant
import com.pelvevan.sigmaprayertimes.databinding.LayoutFragmentMyDuaBinding
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment
import com.pelvevan.sigmaprayertimes.models.ArabicModel
import com.pelvevan.sigmaprayertimes.utils.IntentUtil
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil

class MyDuas : BaseFragment(), RVArabicAdapter.RVArabicAdapterCallback {

    /**
     * The binding is inflated once per fragment instance with no parent, and every onCreateView
     * returns the same root.
     */
    private val binding by lazy { LayoutFragmentMyDuaBinding.inflate(layoutInflater, null, false) }

    private var quranicDua: MutableList<Int> = mutableListOf()
    private var masNoonDua: MutableList<Int> = mutableListOf()
    private val favouriteDua = arrayListOf<ArabicModel>()
    private lateinit var favouriteAdapter: RVArabicAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    /**
     * Masnoon duas are loaded first, so they come before the Quranic ones in the list. initViews
     * runs last, after both loads have filled favouriteDua.
     */
    private fun getBookMarkData() {
        getMasNoonDua()
        getQuranicDua()
        initViews()
    }

    private fun getQuranicDua() {
        quranicDua = PreferencesUtil(requireContext())
            .getIntList(Constant.PREFERENCE_KEY.QURANIC_DUA_BOOKMARKED_INDEX)
        if (quranicDua.isNotEmpty()) {
            requireActivity().loadJsonFromAsset(
                "jsons/quranic_duas.json"
            )?.apply {
                // The predicate also sets isBookmarked on matching entries, so the rows show as
                // bookmarked. If the asset cannot be loaded, apply is skipped and nothing is
                // added.
                val listToAdd = filter {
                    if (quranicDua.contains(it.id)) {
                        it.isBookmarked = true
                    }
                    quranicDua.contains(it.id)
                }
                favouriteDua.addAll(listToAdd)
            }
        }
    }

    private fun getMasNoonDua() {
        masNoonDua = PreferencesUtil(requireActivity())
            .getIntList(Constant.PREFERENCE_KEY.MASNOON_DUAS_BOOKMARKED_INDEX)
        if (masNoonDua.isNotEmpty()) {
            requireActivity().loadJsonFromAsset(
                "jsons/masnoon_duas.json"
            )?.apply {
                val listToAdd = filter {
                    if (masNoonDua.contains(it.id)) {
                        it.isBookmarked = true
                    }
                    masNoonDua.contains(it.id)
                }
                favouriteDua.addAll(listToAdd)
            }
        }
    }

    private fun initViews() {
        binding.apply {
            rvDua.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            favouriteAdapter = RVArabicAdapter(
                requireContext(), favouriteDua, this@MyDuas
            )
            rvDua.adapter = favouriteAdapter
            if (favouriteDua.isEmpty()) {
                viewNoBookmarks.visibility = View.VISIBLE
                binding.rvDua.visibility = View.GONE
            } else {
                viewNoBookmarks.visibility = View.GONE
                binding.rvDua.visibility = View.VISIBLE
            }

        }
    }


    /**
     * The list is cleared first; without this, every resume would append a second copy of the
     * bookmarks.
     */
    override fun onResume() {
        super.onResume()
        favouriteDua.clear()
        getBookMarkData()
    }


    override fun onBookMarkClick(position: Int) {
        // The dua's id is removed only from the id list its flag matches. A dua with neither flag
        // leaves the view, but its id stays in preferences.
        val removedDua = favouriteDua[position]
        favouriteDua.remove(removedDua)
        if (removedDua.isMasnoon) {
            masNoonDua.remove(removedDua.id)
        } else if (removedDua.isQuran) {
            quranicDua.remove(removedDua.id)
        }
        favouriteAdapter.notifyItemRemoved(position)
    }

    /**
     * The shared text is the Arabic, English and Urdu texts on separate lines, with the common
     * indent removed.
     */
    override fun onShareClick(position: Int) {
        val shareData = favouriteDua[position]
        IntentUtil.shareString(
            """
            ${shareData.arabic}
            ${shareData.english}
            ${shareData.urdu}
            """.trimIndent()
            ,
            requireContext()
        )
    }

    override fun onPause() {
        // The id lists, including removals made since the last resume, are saved here, before the
        // next onResume reloads them.
        PreferencesUtil(requireContext()).saveIntList(Constant.PREFERENCE_KEY.QURANIC_DUA_BOOKMARKED_INDEX, quranicDua)
        PreferencesUtil(requireActivity()).saveIntList(
            Constant.PREFERENCE_KEY.MASNOON_DUAS_BOOKMARKED_INDEX,
            masNoonDua
        )
        super.onPause()
    }
}
