/*
 * Holds an adjustment label and whether it is checked.
 */
package com.pelvevan.sigmaprayertimes.models

data class ModelAdjustDate(var adjustTxt: String, var isChecked: Boolean)
