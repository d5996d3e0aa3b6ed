/*
 * Per-key record of whether each of five daily prayers was offered, held as public flags that
 * default to false. The helpers read them in the fixed order fajar, dohar, asr, maghrib, isha.
 */
package com.pelvevan.sigmaprayertimes.models;

public class NamazRecord {
    private String key;
    public boolean fajar = false;
    public boolean dohar = false;
    public boolean asr = false;
    public boolean maghrib = false;
    public boolean isha = false;


    public NamazRecord(String key){
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    void setKey(String key) {
        this.key = key;
    }

    public boolean[] getValueArray(){
        return new boolean[]{fajar,dohar,asr,maghrib,isha};
    }
    public boolean isAllOffered(){
        return fajar && dohar && asr && maghrib && isha;
    }
    /**
     * Counts the false flags: with only fajar and isha true the result is 3, and a new record
     * gives 5.
     */
    public int getQazaNamazCount(){
        int count =0;
        count = fajar?count:count+1;
        count = dohar?count:count+1;
        count = asr?count:count+1;
        count = maghrib?count:count+1;
        count = isha?count:count+1;
        return count;
    }
}
