package com.welvozo.app.mall.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the adapters that fill a CustomListView (which lays out every item itself).
 */
public abstract class CustomAdapter extends BaseAdapter {
}
