package com.melderel.pickerview.listener;

/**
 * Told the index of the item a WheelView settles on after the user scrolls it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
