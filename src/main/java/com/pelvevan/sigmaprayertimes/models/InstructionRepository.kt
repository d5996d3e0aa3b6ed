/*
 * Builds Instruction objects by pairing three string-array resources (descriptions, background
 * values, titles) index by index.
 */
package com.pelvevan.sigmaprayertimes.models

import android.content.Context
import com.pelvevan.sigmaprayertimes.R

class InstructionRepository(private val context: Context) {

    suspend fun getInstruction(): ArrayList<Instruction> {
        val instructionsText = context.resources.getStringArray(R.array.list_instruction_desc)
        val instructionsImg = context.resources.getStringArray(R.array.list_instruction_bg)
        val instructionsTitle = context.resources.getStringArray(R.array.list_instruction_title)
        val instructionsList = ArrayList<Instruction>()

        // If any two arrays differ in length, no entries are built and an empty list is returned.
        if (instructionsText.size == instructionsTitle.size && instructionsText.size == instructionsImg.size) {

            for (index in instructionsText.indices) {
                val instText = instructionsText[index]
                val instImage = instructionsImg[index]
                val instTitle = instructionsTitle[index]
                // The background value fills the url slot, following the text, url, title
                // constructor order.
                instructionsList.add(Instruction(instText, instImage, instTitle))
            }
        }
        return instructionsList
    }
}
