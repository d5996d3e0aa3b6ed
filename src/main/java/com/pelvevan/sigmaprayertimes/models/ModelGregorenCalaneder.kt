/*
 * Holds one calendar day string with current-date and gregorenEnd flags.
 */
package com.pelvevan.sigmaprayertimes.models

data class ModelGregorenCalaneder( var isCurrentDate: Boolean = false,  var gregorenEnd: Boolean = false ,  var candenederDay: String? = null)
