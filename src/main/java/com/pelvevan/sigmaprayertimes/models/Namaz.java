/*
 * Mutable holder for one prayer slot: its name, start and end Date, display strings, an image
 * resource id, state flags, identifier strings, a silent window and a type number. It has no
 * logic: every getter returns what the matching setter stored, and unset fields stay null, 0 or
 * false. The receiver in this document fills only name, start time and end time, one object per
 * slot, before the list goes to NamazUtil.
 */
package com.pelvevan.sigmaprayertimes.models;

import java.util.Date;

public class Namaz {
    private String name;
    /**
     * Setters store the given Date reference itself, so changing that Date afterwards also changes
     * this object's times.
     */
    private Date startTime;
    private Date endTime;
    private int imageResource;
    private String startTimeDes;
    private String endTimeDes;
    /**
     * The three flags start false, so a fresh object is not current, has no alarm and is not
     * silenced until a setter changes that.
     */
    private boolean isCurrent = false;
    private boolean isAlarmOn = false;
    private boolean isSilent =false;
    private String startTimeIdentifier;
    private String endTimeIdentifier;
    private String silentIdentifier;

    /**
     * The silent window bounds are kept apart from startTime and endTime and are null until set.
     */
    private Date silentStart;
    private Date silentEnd;
    /**
     * imamType is a bare int with no range check, so any value is stored.
     */
    private int imamType;

    public Date getSilentStart() {
        return silentStart;
    }

    public void setSilentStart(Date silentStart) {
        this.silentStart = silentStart;
    }

    public Date getSilentEnd() {
        return silentEnd;
    }

    public void setSilentEnd(Date silentEnd) {
        this.silentEnd = silentEnd;
    }



    public String getStartTimeIdentifier() {
        return startTimeIdentifier;
    }

    public void setStartTimeIdentifier(String startTimeIdentifier) {
        this.startTimeIdentifier = startTimeIdentifier;
    }

    public String getEndTimeIdentifier() {
        return endTimeIdentifier;
    }

    public void setEndTimeIdentifier(String endTimeIdentifier) {
        this.endTimeIdentifier = endTimeIdentifier;
    }

    public String getStartTimeDes() {
        return startTimeDes;
    }

    public void setStartTimeDes(String startTimeDes) {
        this.startTimeDes = startTimeDes;
    }

    public String getEndTimeDes() {
        return endTimeDes;
    }

    public void setEndTimeDes(String endTimeDes) {
        this.endTimeDes = endTimeDes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isAlarmOn() {
        return isAlarmOn;
    }

    public void setAlarmOn(boolean alarmOn) {
        isAlarmOn = alarmOn;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public void setSilent(boolean silent) {
        isSilent = silent;
    }

    public String getSilentIdentifier() {
        return silentIdentifier;
    }

    public void setSilentIdentifier(String silentIdentifier) {
        this.silentIdentifier = silentIdentifier;
    }

    public int getImamType() {
        return imamType;
    }

    public void setImamType(int imamType) {
        this.imamType = imamType;
    }


}
