/*
 * Single callback passing a type code, a row position and a string value.
 */
package com.welvozo.app.my.interfaces;

public interface OnNoticeListener {

    void setNoticeListener(int type, int position, String val);

}
