/*
 * Declares a single no-argument click callback for listeners.
 */
package com.welvozo.app.mall;

public interface CommodityDetailsTwoCallback {
     void onClicks();
}
