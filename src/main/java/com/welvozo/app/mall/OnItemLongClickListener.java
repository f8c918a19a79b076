/*
 * Callback contract for a long press on an item of an AdapterView.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
