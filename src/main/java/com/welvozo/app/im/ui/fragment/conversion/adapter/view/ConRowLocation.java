/*
 * Draws a chat row for a location message. The layout is picked by direction, and the stored
 * address is shown as text. A bubble tap builds a map coordinate and a MapInfo from the body, then
 * opens MapFragment through the host fragment.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.im.pojo.MapInfo;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.fragment.map.MapFragment;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

public class ConRowLocation extends BaseConRow {

    /**
     * Assigned in onSetUpView; onBubbleClick dereferences it, so a click before set-up would fail.
     */
    private MessageBody  mLocationMessageBody;
    private TextView     mContent;

    public ConRowLocation(Fragment fragments2C, XsyMessage message, int position, ConversionAdapter baseAdapter) {
        super(fragments2C, message, position, baseAdapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_location : R.layout.row_sent_location, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.map_location);
        mBubble = (BubbleLayout) findViewById(R.id.location_bubble);
    }

    @Override
    protected void onUpdateView() {
        // 更新消息状态,重写此方法
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        mLocationMessageBody = mEMMessage.getBody();
        mContent.setText(mLocationMessageBody.getAddress());
    }

    @Override
    protected void onBubbleClick() {
        // The latitude is passed first, matching the LatLng(latitude, longitude) constructor
        // order.
        LatLng location = new LatLng(mLocationMessageBody.getLatitude(), mLocationMessageBody.getLongitude());
        MapInfo mapInfo = new MapInfo(location, mLocationMessageBody.getAddress());
        // The address travels with the coordinate, so the map screen gets the same text shown in
        // the row.
        mFragment.targetFragment4P(MapFragment.class.getName() , mapInfo);
    }
}
