/*
 * Mutable data class holding a day string, two month-start flags and a Hijri date, defaulting to
 * null or false.
 */
package com.pelvevan.sigmaprayertimes.models

data class ModelHijriCalaneder(var calenederDay: String? = null,
                               var isStartOfMonth: Boolean = false,
                               var isGregroanStart: Boolean = false,
                               var hijriDate: String? = null)
