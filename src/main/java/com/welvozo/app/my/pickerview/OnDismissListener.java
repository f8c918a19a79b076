/*
 * Callback receiving an Object when a dismissal is reported.
 */
package com.welvozo.app.my.pickerview;

public interface OnDismissListener {
    public abstract void onDismiss(Object o);
}
