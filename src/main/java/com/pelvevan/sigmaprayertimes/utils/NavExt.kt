/*
 * Activity extensions for leaving the current screen: one opens a mail app for feedback, while the
 * others set a preference and launch MainActivity in a new task, then finish the calling activity.
 */
package com.pelvevan.sigmaprayertimes.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.pelvevan.sigmaprayertimes.activities.MainActivity

fun Activity.composeEmail(email: String?) {
    // A null or empty address sends nothing.
    if (email.isNullOrEmpty()) {
        return
    }

    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        putExtra(Intent.EXTRA_SUBJECT, "Feedback about Prayer Times")
    }

    // Starts only when some installed app handles the mailto intent, avoiding
    // ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Activity.startSkipMode() {
    PreferencesUtil(this).saveBoolean("isFirstTimeRunning", true)
    goToHomeActivity(true)
}

fun Activity.goToHomeActivity(flags: Boolean) {
    val intent = Intent(this, MainActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
    overridePendingTransition(0, 0)
    finish()
}
