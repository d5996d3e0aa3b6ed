/*
 * Shows one Instruction page of a setup wizard, with its text, its title and an image. The
 * Instruction travels in the arguments as a Parcelable and is read back in onCreate.
 * initilizedView then fills the views once they exist, and the image's drawable is looked up by
 * the name stored in the Instruction's url. The listener is set directly on the instance and is
 * not stored in the arguments.
 */
package com.pelvevan.sigmaprayertimes.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.models.Instruction
import com.pelvevan.sigmaprayertimes.views.button.CCButtonBold

private const val ARG_WIZARD = "wizard"

class WizardFragment : Fragment(),
    View.OnClickListener {

    private var wizard: Instruction? = null
    private var listener: WizardListener? = null

    companion object {

        @JvmStatic
        fun newInstance(wizard: Instruction, listener: WizardListener) =
            WizardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WIZARD, wizard)
                }
                // Only the field holds the listener, so a fragment that the system recreates from
                // its arguments has a null listener.
                this.listener = listener
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            wizard = it.getParcelable(ARG_WIZARD)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initilizedView()
    }

    override fun onClick(view: View) {
    }

    interface WizardListener {
        fun onSkip()
    }

    /**
     * getIdentifier returns 0 when the package has no drawable with that name.
     */
    @SuppressLint("DiscouragedApi")
    fun getDrawableResIdFromName(context: Context, resName: String): Int =
        context.resources.getIdentifier(resName, "drawable", context.packageName)
    private fun initilizedView() {
        // If no Instruction was passed, the views keep the content from the layout.
        wizard?.let {
           requireView().findViewById<TextView>(R.id.description).text = it.text
           requireView().findViewById<CCButtonBold>(R.id.tvTitle).text = it.title
            val imageRes: Int = getDrawableResIdFromName(requireContext(), it.url)
            requireView().findViewById<ImageView>(R.id.ivTutorial).setImageResource(imageRes)

        }
    }
}
