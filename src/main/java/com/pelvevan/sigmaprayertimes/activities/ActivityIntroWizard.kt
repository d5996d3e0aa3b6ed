/*
 * Runs the intro wizard. The layout is shown, the skip label is wired to this activity, and a
 * coroutine in the activity's lifecycle scope loads the instruction list from
 * InstructionRepository. Once the list is loaded, the pager gets a WizardAdapter over it, with
 * this activity as the listener. The dots indicator is then attached to the same pager. Tapping
 * skip calls startSkipMode.
 */
package com.pelvevan.sigmaprayertimes.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.WizardAdapter
import com.pelvevan.sigmaprayertimes.fragments.WizardFragment
import com.pelvevan.sigmaprayertimes.models.Instruction
import com.pelvevan.sigmaprayertimes.models.InstructionRepository
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil
import com.pelvevan.sigmaprayertimes.utils.startSkipMode
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlinx.coroutines.launch

class ActivityIntroWizard : AppCompatActivity(), View.OnClickListener, WizardFragment.WizardListener,
    ViewPager.OnPageChangeListener {

    private var instructionList: ArrayList<Instruction> = arrayListOf()
    private var preferences: PreferencesUtil? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_wizard)
        findViewById<TextView>(R.id.skip).setOnClickListener(this)
        preferences = PreferencesUtil(this)

        // The pager has no adapter until getInstruction returns. The launch is tied to the
        // activity lifecycle, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val repo = InstructionRepository(this@ActivityIntroWizard)
            instructionList = repo.getInstruction()

            findViewById<ViewPager>(R.id.viewpager)?.addOnPageChangeListener(this@ActivityIntroWizard)
            findViewById<ViewPager>(R.id.viewpager)?.adapter =
                WizardAdapter(supportFragmentManager, instructionList,this@ActivityIntroWizard)
            // The indicator is attached only after the adapter is set, so it binds to a pager that
            // already has its pages.
            findViewById<DotsIndicator>(R.id.circle_indicator)?.setViewPager(findViewById<ViewPager>(R.id.viewpager))
        }

    }

    override fun onSkip() {

    }


    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onClick(v: View?) {
        // The match is by view identity against the skip label, so clicks from other views are
        // ignored.
        if (v == findViewById<TextView>(R.id.skip)) {
            startSkipMode()
        }
    }

}
