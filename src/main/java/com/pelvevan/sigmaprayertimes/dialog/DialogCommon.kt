/*
 * A plain modal dialog showing the given message, with an OK button that closes it. The layout is
 * set in init, before the message and click handler are bound.
 */
package com.pelvevan.sigmaprayertimes.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.pelvevan.sigmaprayertimes.R

class DialogCommon(context: Context, errorMsg: String) : Dialog(context, R.style.dialog_style_simple),
    View.OnClickListener {
    init {
        // content view has to be set before its views can be looked up
        setContentView(R.layout.dialog_common)
        findViewById<TextView>(R.id.tv_msg).text = errorMsg
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }

    override fun onClick(clickedView: View?) {
        when (clickedView) {
            // The clicked view is compared with tv_ok by identity, so other views do nothing.
            findViewById<TextView>(R.id.tv_ok) -> {
                dismiss()
            }
        }
    }

}
