package com.welvozo.app.interfaces;

/**
 * Callback that carries a notice id, a position in a list or data set, and a text payload.
 */
public interface OnNoticeListener {
    /**
     * @param what The notice id
     * @param position The position of the list or set of data
     * @param text The data
     */
    void setNoticeListener(int what, int position, String text);
}
