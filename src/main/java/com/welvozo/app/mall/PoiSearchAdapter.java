package com.welvozo.app.mall;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Places found by a search: name and address. The list is the screen's own, refreshed in place.
 */
public class PoiSearchAdapter extends PoiAdapter {

    public PoiSearchAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }
}
