package com.welvozo.app.base.base;

/**
 * A RecyclerView adapter that tells which rows get a divider.
 */
public interface RVNeedDec {
    boolean needDecoration(int position);
}
