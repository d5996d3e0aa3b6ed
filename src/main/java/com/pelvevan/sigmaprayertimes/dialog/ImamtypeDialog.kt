/*
 * Offers a choice between the Shafi and Hanafi types, starting from the value stored in
 * AppPreferance, and passes the confirmed type to the listener given at construction.
 * onViewCreated runs initializedView, which shows one checkmark, sets selectedType and makes this
 * fragment the click handler for all five controls. onClick then swaps the checkmarks and
 * selectedType until yes reports the choice. Close and cancel dismiss without calling the
 * listener.
 */
package com.pelvevan.sigmaprayertimes.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.constants.Constant
import com.pelvevan.sigmaprayertimes.utils.AppPreferance

class ImamtypeDialog(
    val listener: OnMethodClicked
) : DialogFragment(), View.OnClickListener {
    /**
     * Starts as the stored type that the checkmark shows, so confirming straight away sends it.
     */
    private var selectedType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the theme in onCreate, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_imam_type, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializedView()
    }
    private fun initializedView() {
        val type = AppPreferance.getInt(context)
        // Both checkmarks are hidden first so that exactly one ends up visible.
        requireView().findViewById<ImageView>(R.id.ivShafi).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.ivHanafi).visibility = View.INVISIBLE

        // Any stored value other than HANAFI, such as an unset default, falls back to SHAFI.
        selectedType = if (type == Constant.HANAFI) Constant.HANAFI else Constant.SHAFI
        if (type == Constant.HANAFI) {
            requireView().findViewById<ImageView>(R.id.ivHanafi).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivShafi).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvShafi).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvHanafi).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvYes).setOnClickListener(this)
    }

    override fun onClick(clickedView: View?) {
        // Matches the clicked view by equality against each control; clicks from any other view do
        // nothing.
        when (clickedView) {
            requireView().findViewById<ImageView>(R.id.ivClose) -> {
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tvCancel) -> {
                dismiss()
            }
            // Tapping a type only moves the checkmark and updates selectedType; nothing is sent
            // until yes.
            requireView().findViewById<TextView>(R.id.tvShafi) -> {
                requireView().findViewById<ImageView>(R.id.ivShafi).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivHanafi).visibility = View.INVISIBLE
                selectedType = Constant.SHAFI
            }
            requireView().findViewById<TextView>(R.id.tvHanafi) -> {
                requireView().findViewById<ImageView>(R.id.ivHanafi).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivShafi).visibility = View.INVISIBLE
                selectedType = Constant.HANAFI
            }
            requireView().findViewById<TextView>(R.id.tvYes) -> {
                // Passes 0 for Shafi or 1 for Hanafi. Nothing is saved
                // here, so storing the choice is up to the listener.
                listener.onItemClicked(selectedType)
                dismiss()
            }
        }
    }

    /**
     * Implemented by the caller to receive the type confirmed with yes.
     */
    interface OnMethodClicked {
        fun onItemClicked(type: Int)
    }
}
