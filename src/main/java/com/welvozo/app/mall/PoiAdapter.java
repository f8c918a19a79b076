package com.welvozo.app.mall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.shop.R;

import java.util.List;

/**
 * Places around the map centre: name and address. The list is the screen's own, refreshed in place.
 */
public class PoiAdapter extends RowListAdapter<PoiInfo> {

    public PoiAdapter(Context context, List<PoiInfo> list) {
        super(context, R.layout.mall_image_text_item, list);
    }

    @Override
    protected void bindView(View view, int position, PoiInfo info) {
        view.findViewById(R.id.mall_item_img).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.mall_item_text)).setText(label(position, info));
        ((TextView) view.findViewById(R.id.mall_item_text2)).setText(info.address);
    }

    /**
     * The text of the name line.
     */
    protected String label(int position, PoiInfo info) {
        return info.name;
    }
}
