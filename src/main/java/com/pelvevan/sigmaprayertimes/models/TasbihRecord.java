/*
 * Per-key counts for five dhikr categories, shaped for Firebase Realtime Database. The no-argument
 * constructor lets the database build the object, and @IgnoreExtraProperties makes unknown stored
 * fields be skipped instead of causing a failure. toMap produces the update payload, and
 * getValuesArray returns the counts in a fixed order.
 */
package com.pelvevan.sigmaprayertimes.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class TasbihRecord {
    private String key;
    public long tasbihFatima = 0;
    public long daroodSharif = 0;
    public long kalmaTayyaba = 0;
    public long astaghfar = 0;
    public long other = 0;
    public TasbihRecord(){}

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TasbihRecord(String key) {
        this.key = key;
    }

    public boolean isCountExists() {
        return (tasbihFatima !=0 || daroodSharif !=0 || kalmaTayyaba !=0 || astaghfar !=0 || other !=0);
    }
    /**
     * Only non-zero counts are put, and the key is never included. For example, astaghfar 33 with
     * the rest 0 gives {astaghfar=33}, and an all-zero record gives an empty map.
     */
    public Map<String,Object> toMap(){
        HashMap<String, Object> result = new HashMap<>();
        if(tasbihFatima !=0)
            result.put("tasbihFatima", tasbihFatima);
        if(daroodSharif !=0)
            result.put("daroodSharif", daroodSharif);
        if(kalmaTayyaba !=0)
            result.put("kalmaTayyaba", kalmaTayyaba);
        if(astaghfar !=0)
            result.put("astaghfar", astaghfar);
        if(other !=0)
            result.put("other", other);
        return result;
    }
    public long[] getValuesArray(){
        return new long[]{tasbihFatima,daroodSharif,kalmaTayyaba,astaghfar,other};
    }
}
