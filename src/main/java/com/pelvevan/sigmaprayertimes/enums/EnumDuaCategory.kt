/*
 * Lists dua categories, each pairing a string key with a numeric index.
 */
package com.pelvevan.sigmaprayertimes.enums

enum class EnumDuaCategory(val key: String, val value: Int) {
    MAZNOON_DUAS("masnoon_duas", 0),
    QURANIC_DUAS("quranic_duas", 1),
    RAMZAN_DUAS("ramzan_duas", 2)
}
