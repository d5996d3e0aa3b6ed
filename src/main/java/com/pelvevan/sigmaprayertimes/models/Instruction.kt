/*
 * Holds an instruction's text, url and title, and flattens them into a Parcel so it can pass
 * between Android components.
 */
package com.pelvevan.sigmaprayertimes.models

import android.os.Parcel
import android.os.Parcelable

data class Instruction(var text: String,  var url: String,  var title: String) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; a null read falls back
     * to "" because the fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "") {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
        parcel.writeString(title)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<Instruction> {
        override fun createFromParcel(parcel: Parcel): Instruction {
            return Instruction(parcel)
        }
        override fun newArray(size: Int): Array<Instruction?> {
            return arrayOfNulls(size)
        }
    }
}
