package com.welvozo.app.my.adapter;

import android.content.Context;

import com.welvozo.app.R;

import java.util.List;

/**
 * The recommended people of the fish pond screen; the list holds placeholder rows only.
 */
public class FishPondAdapter extends ShoppingVouchersFragment1Adapter {

    public FishPondAdapter(Context context, List<String> list) {
        super(context, R.layout.fishpond_item, list);
    }
}
