/*
 * Shows a red-packet bubble, choosing the received or sent layout from the message direction. The
 * greeting text is rendered with emotion spans. Tapping the bubble asks the adapter's presenter to
 * fetch the packet identified by the CUSTOM_MSG_ID attribute.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

public class ConRowReadPacket extends BaseConRow {
    private RelativeLayout mLayout;
    private TextView mGreeting;
    public ConRowReadPacket(Fragment fragment, XsyMessage msg, int position, ConversionAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Layout choice depends on message direction, so mEMMessage must already be set when
        // inflation runs.
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage)?R.layout.row_received_red_packet:
                R.layout.row_sent_red_packet,this);
    }

    @Override
    protected void onFindViewById() {
        mGreeting = (TextView) findViewById(R.id.red_packet_greeting);
        mLayout = (RelativeLayout) findViewById(R.id.red_packet_parent);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        MessageBody messageBody = mEMMessage.getBody();
        // The body text becomes the greeting, with emotion codes turned into image spans sized to
        // the TextView's text size.
        mGreeting.setText(SpanString.getEmotionContent(1,mContext.getApplicationContext(),
                mGreeting.getTextSize(),messageBody.getMessage()));
        mLayout.setOnClickListener(v -> {
            // Messages without a packet id ignore the tap; otherwise the presenter receives both
            // the message and the id.
            String packetId = mEMMessage.getStringAttribute("CUSTOM_MSG_ID","");
            if (TextUtils.isEmpty(packetId))
                return;
            mAdapter.getPresenter().getRedPacket(mEMMessage,packetId);
        });
    }

    @Override
    protected void onBubbleClick() {

    }


}
