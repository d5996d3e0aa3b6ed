/*
 * Gson-mapped record for one entry: a transliteration, a meaning, a reference, verse text in
 * English and Arabic, and an Urdu meaning and verse, on top of whatever ArabicModel holds. Each
 * field is filled from the JSON key in its @SerializedName, so a Java field can be renamed freely,
 * but changing an annotation value stops that key from being read. Every field carries @Expose,
 * which only matters to a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.pelvevan.sigmaprayertimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllahName extends ArabicModel {
    @SerializedName("trans")
    @Expose
    private String trans;
    @SerializedName("meaning")
    @Expose
    private String meaning;
    @SerializedName("reference")
    @Expose
    private String reference;
    /**
     * The JSON keys are spelled "versus_english" and "versus_arabic", and the data must use
     * exactly these keys for the fields to be filled.
     */
    @SerializedName("versus_english")
    @Expose
    private String versusEnglish;
    @SerializedName("versus_arabic")
    @Expose
    private String versusArabic;
    @SerializedName("urdu_meaning")
    @Expose
    private String urduMeaning;
    @SerializedName("urdu_verse")
    @Expose
    private String urduVerse;

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getVersusEnglish() {
        return versusEnglish;
    }

    public void setVersusEnglish(String versusEnglish) {
        this.versusEnglish = versusEnglish;
    }

    public String getVersusArabic() {
        return versusArabic;
    }

    public void setVersusArabic(String versusArabic) {
        this.versusArabic = versusArabic;
    }

    public String getUrduMeaning() {
        return urduMeaning;
    }

    public void setUrduMeaning(String urduMeaning) {
        this.urduMeaning = urduMeaning;
    }

    public String getUrduVerse() {
        return urduVerse;
    }

    public void setUrduVerse(String urduVerse) {
        this.urduVerse = urduVerse;
    }


}
