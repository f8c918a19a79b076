package com.welvozo.app.mall;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Places around the point to send in a chat: name and address, the chosen one marked. The list is the screen's own, refreshed in place.
 */
public class PoiChatAdapter extends PoiAdapter {
    private int choose = -1;

    public PoiChatAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    @Override
    protected String label(int position, PoiInfo info) {
        return (position == choose ? "✓ " : "") + info.name;
    }
}
