/*
 * A dialog that lets the user choose, with a seek bar, how many minutes of silent mode apply at
 * the start or end of one prayer. The caller passes the prayer, the preferences and the flags
 * through the secondary constructor. On view creation the stored minutes are read from
 * PreferencesUtil into the seek bar and text. While the bar moves, addMints keeps the last
 * accepted value, with a floor applied. On Save that value is written back, NamazTimeHandler
 * reschedules the silent alarms, and the listener is told before the dialog closes.
 */
package com.pelvevan.sigmaprayertimes.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.constants.Constant
import com.pelvevan.sigmaprayertimes.handler.NamazTimeHandler
import com.pelvevan.sigmaprayertimes.models.Namaz
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil

import java.util.Locale

/**
 * Edits the silent-mode minutes for one prayer. isStart edits the start offset and isEnd the end
 * offset. If both are false, nothing is loaded or saved, but Save still calls the listener. A dialog
 * the system re-creates has none of these and closes itself.
 */
class DialogAddMin() : DialogFragment(), View.OnClickListener {
    /**
     * These fields are lateinit because the system re-creates fragments through the no-argument
     * constructor. In that case they stay unset, which is why onCreate and onViewCreated check
     * namaz.
     */
    lateinit var activityContext: Context
    lateinit var preferencesUtil: PreferencesUtil
    lateinit var namaz: Namaz
    var isStart: Boolean = false
    var isEnd: Boolean = false
    lateinit var listener: AddMinListener

    /**
     * The arguments are kept only in fields, not in a Bundle, so they do not survive re-creation.
     */
    constructor(
        activityContext: Context,
        preferencesUtil: PreferencesUtil,
        namaz: Namaz,
        isStart: Boolean = false,
        isEnd: Boolean = false,
        listener: AddMinListener,
    ) : this() {
        this.activityContext = activityContext
        this.preferencesUtil = preferencesUtil
        this.namaz = namaz
        this.isStart = isStart
        this.isEnd = isEnd
        this.listener = listener
    }

    /**
     * This is the value Save writes. It starts as the stored minutes, so saving without moving the
     * bar saves the same value again.
     */
    private var addMints = 0
    private var storedMins: Int = 0

    interface AddMinListener {
        fun onMinSave()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // namaz is unset only after re-creation, and then the dialog closes at once instead of
        // running with empty fields.
        if (!::namaz.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_add_min, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::namaz.isInitialized) initializedView()
    }

    private fun initializedView() {
        requireView().findViewById<TextView>(R.id.tvSave).setOnClickListener(this)
        // Start and end minutes live under separate keys, startTimeIdentifier and
        // endTimeIdentifier, so each edit reads and writes only its own value.
        if (isStart) {
            storedMins = preferencesUtil.getSilentStartMin(namaz.startTimeIdentifier)
            requireView().findViewById<TextView>(R.id.tvMinDes).text =
                String.format(
                    Locale.getDefault(),
                    activityContext.resources.getString(R.string.silent_start_des),
                    storedMins
                )
            addMints = storedMins
        } else if (isEnd) {
            storedMins = preferencesUtil.getSilentEndMin(namaz.endTimeIdentifier)
            requireView().findViewById<TextView>(R.id.tvMinDes).text =
                String.format(
                    Locale.getDefault(),
                    activityContext.resources.getString(R.string.silent_end_des),
                    storedMins
                )
            addMints = storedMins
        }

        if (isStart) {
            // The prayer is matched by its display name against the dohar string. That prayer gets
            // up to 120 start minutes, the others 60, and end offsets 30. With neither flag set,
            // the layout's own max stays.
            if (namaz.name == activityContext.resources.getString(R.string.dohar)) {
                requireView().findViewById<SeekBar>(R.id.seekbar).setMax(120)
            } else
                requireView().findViewById<SeekBar>(R.id.seekbar).setMax(60)
        } else if (isEnd) {
            requireView().findViewById<SeekBar>(R.id.seekbar).setMax(30)
        }
        // The progress is set after the max so a stored value above the layout default is not
        // clipped. Because the listener is attached after this, the initial value does not go
        // through the floor check.
        requireView().findViewById<SeekBar>(R.id.seekbar).progress = storedMins
        requireView().findViewById<SeekBar>(R.id.seekbar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // A value under the floor is pushed back up with setProgress. That call fires
                    // this callback again with the floor value, which then passes the check and
                    // becomes addMints, so the return here does not leave addMints stale.
                    if (isStart && progress < Constant.START_PROGRESS) {
                        seekBar?.setProgress(Constant.START_PROGRESS)
                        requireView().findViewById<TextView>(R.id.tvMinDes).text =
                            String.format(
                                Locale.getDefault(),
                                activityContext.resources.getString(R.string.silent_start_des),
                                Constant.START_PROGRESS
                            )
                        return
                    } else if (isEnd && progress < Constant.END_PROGRESS) {
                        seekBar?.setProgress(Constant.END_PROGRESS)
                        requireView().findViewById<TextView>(R.id.tvMinDes).text =
                            String.format(
                                Locale.getDefault(),
                                activityContext.resources.getString(R.string.silent_end_des),
                                Constant.END_PROGRESS
                            )
                        return
                    }
                    // Only values at or above the floor reach this line, so addMints is never
                    // below the floor after the bar has moved.
                    addMints = progress
                    requireView().findViewById<TextView>(R.id.tvMinDes).text =
                        String.format(
                            Locale.getDefault(),
                            activityContext.resources.getString(
                                if (isStart) R.string.silent_start_des else R.string.silent_end_des
                            ),
                            progress
                        )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    //empty implementation
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                   //empty implementation
                }
            })
    }

    /**
     * The clicked view is matched by comparing it with the view found by ID.
     */
    override fun onClick(clickedView: View?) {
        when (clickedView) {
            requireView().findViewById<TextView>(R.id.tvSave) -> {
                if (isStart) {
                    // A start edit reschedules both the start and end silent alarms, while an end
                    // edit reschedules only the end alarm.
                    preferencesUtil.saveSilentTime(namaz.startTimeIdentifier, addMints)
                    NamazTimeHandler.addSilentStartMint(activityContext, namaz, preferencesUtil)
                    NamazTimeHandler.addSilentEndMin(activityContext, namaz, preferencesUtil)
                } else if (isEnd) {
                    preferencesUtil.saveSilentEndTime(namaz.endTimeIdentifier, addMints)
                    NamazTimeHandler.addSilentEndMin(activityContext, namaz, preferencesUtil)
                }
                // The listener runs even when neither flag is set and nothing was saved.
                listener.onMinSave()
                dismiss()
            }
        }
    }
}
