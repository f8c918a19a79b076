package com.welvozo.app.my.pickerview;

/**
 * The linked wheels of an option picker (one WheelView per level). NewAddress keeps a field of
 * this type but picks its area through AreaSelectActivity, so nothing here is called.
 */
public class WheelOptions {
}
