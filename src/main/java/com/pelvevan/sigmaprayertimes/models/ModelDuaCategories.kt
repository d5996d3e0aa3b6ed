/*
 * Dua category: a name (Gson key dua_name) plus an Int image.
 */
package com.pelvevan.sigmaprayertimes.models

import com.google.gson.annotations.SerializedName

data class ModelDuaCategories (@SerializedName("dua_name")  var name: String? =null, var image: Int
)
