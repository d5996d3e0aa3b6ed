/*
 * Single callback that receives the position of a clicked item.
 */
package com.pelvevan.sigmaprayertimes.interfaces;

public interface NavMenuClickCallback {

    void itemClick(int position);
}
