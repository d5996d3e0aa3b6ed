/*
 * A bottom sheet listing Hijri day offsets in a RecyclerView through RVAdjustHijriDate. The value
 * stored in AppPreferance is passed to the adapter as the current selection. Item clicks come back
 * through onItemClicked and only update selectedAdjust. Done saves that value, notifies either the
 * listener passed in or the parent fragment cast to AdjustListener, and closes the sheet.
 */
package com.pelvevan.sigmaprayertimes.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.RVAdjustHijriDate
import com.pelvevan.sigmaprayertimes.models.ModelAdjustDate
import com.pelvevan.sigmaprayertimes.utils.AppPreferance

/**
 * Bottom sheet offering Hijri day adjustments from +3 to -3. The choice is saved only when Done is
 * pressed. A sheet the system re-creates has no listener and tells the fragment that shows it.
 */
class DialogAdjustHijriDate(val listener: AdjustListener? = null) : BottomSheetDialogFragment(),
    RVAdjustHijriDate.OnItemSelection, View.OnClickListener {
    interface AdjustListener {
        fun adjustItemClicked()
    }

    /**
     * The entries are added when the view is created, so the list is empty until then.
     */
    private val adjustList = ArrayList<ModelAdjustDate>()
    /**
     * This holds the pending choice. It starts as the stored value and reaches preferences only on
     * Done.
     */
    private var selectedAdjust: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_adjust_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializedDialogContent()
    }

    private fun initializedDialogContent() {
        // The entries run from +3 down to -3 and are saved as these exact strings. Each starts
        // unselected, and the adapter receives the selected value separately.
        adjustList.add(ModelAdjustDate("+3", false))
        adjustList.add(ModelAdjustDate("+2", false))
        adjustList.add(ModelAdjustDate("+1", false))
        adjustList.add(ModelAdjustDate("0", false))
        adjustList.add(ModelAdjustDate("-1", false))
        adjustList.add(ModelAdjustDate("-2", false))
        adjustList.add(ModelAdjustDate("-3", false))

        requireView().findViewById<TextView>(R.id.tvDone).setOnClickListener(this)
        selectedAdjust = AppPreferance.getAdjustValue(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvAdjust).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter =
                RVAdjustHijriDate(requireActivity(), selectedAdjust!!, adjustList, this@DialogAdjustHijriDate)
        }
    }

    /**
     * The adapter calls this on a tap. It changes only the pending choice and does not save it.
     */
    override fun onItemClicked(item: String) {
        this.selectedAdjust = item
    }

    override fun onClick(clickedView: View?) {
        when (clickedView) {
            requireView().findViewById<TextView>(R.id.tvDone) -> {
                // A null choice is saved as "0". When no listener was given, the parent fragment
                // is notified instead, so it must implement AdjustListener.
                AppPreferance.saveAdjustValue(requireActivity(), selectedAdjust ?: "0")
                (listener ?: parentFragment as AdjustListener).adjustItemClicked()
                dismiss()
            }
        }
    }

}
