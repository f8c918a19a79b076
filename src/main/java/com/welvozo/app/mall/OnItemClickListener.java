package com.welvozo.app.mall;

import android.view.View;
import android.widget.AdapterView;

/**
 * Interface definition for a callback to be invoked when an item in this
 * AdapterView has been clicked.
 */
public interface OnItemClickListener {
    /**
     * Mirrors the signature of AdapterView.OnItemClickListener.
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
