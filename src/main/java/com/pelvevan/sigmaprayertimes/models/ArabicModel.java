package com.pelvevan.sigmaprayertimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the JSON assets in jsons/. The bookmark flag is not part of the JSON; the screens
 * set it from the saved bookmark ids.
 */
public class ArabicModel {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("arabic")
    @Expose
    private String arabic;
    @SerializedName("english")
    @Expose
    private String english;
    @SerializedName("urdu")
    @Expose
    private String urdu;
    @SerializedName("isMasnoon")
    @Expose
    private boolean isMasnoon;
    @SerializedName("isQuran")
    @Expose
    private boolean isQuran;

    private transient boolean isBookmarked;

    public int getId() {
        return id;
    }

    /**
     * Null when the entry has no title.
     */
    public String getTitle() {
        return title;
    }

    public String getArabic() {
        return arabic == null ? "" : arabic.trim();
    }

    public String getEnglish() {
        return english == null ? "" : english.trim();
    }

    public String getUrdu() {
        return urdu == null ? "" : urdu.trim();
    }

    public boolean isMasnoon() {
        return isMasnoon;
    }

    public boolean isQuran() {
        return isQuran;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }
}
