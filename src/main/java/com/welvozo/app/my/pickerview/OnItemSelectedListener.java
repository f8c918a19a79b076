/*
 * Callback receiving the index of the item chosen on a wheel.
 */
package com.welvozo.app.my.pickerview;

public interface OnItemSelectedListener {
    public abstract void onItemSelected(int index);
}
