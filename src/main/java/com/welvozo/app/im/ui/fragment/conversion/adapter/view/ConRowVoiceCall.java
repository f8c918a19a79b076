/*
 * Renders a voice-call record as a text bubble that shows the message body, with the layout picked
 * from the message's direct() value. A bubble tap asks the hosting activity for audio and storage
 * permissions. A denial shows the permission-denied message, and a grant works out which user is
 * the other side of the call.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.util.ArrayList;
import java.util.List;

public class ConRowVoiceCall extends BaseConRow {
    private TextView mContent;

    public ConRowVoiceCall(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Unlike the other rows, this one picks the layout by comparing direct() itself rather
        // than calling ConversionUtils.isReceive.
        mInflater.inflate(mEMMessage.direct() == XsyMessage.Direct.RECEIVE ? R.layout.row_received_voice_call : R.layout.row_sent_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.tv_chatcontent);
        mBubble = (BubbleLayout) findViewById(R.id.voice_call_bubble) ;
    }

    /**
     * Left empty, so unlike the other rows an update does not ask the adapter to refresh its
     * messages.
     */
    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        MessageBody body = mEMMessage.getBody();
        mContent.setText(body.getMessage());
    }

    @Override
    protected void onBubbleClick() {
        // Only two permissions are requested here, where the video call row asks for four.
        String[] strings = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mActivity.requestRuntimePermisssions(strings, new PermissionListener() {
            @Override
            public void onGranted() {
                // The peer is the sender for a received message and the recipient for a sent one.
                String toChatUserName = ConversionUtils.isReceive(mEMMessage) ? mEMMessage.getFrom() : mEMMessage.getTo();
                List<String> list = new ArrayList<>();
                list.add(toChatUserName);
                list.add(String.valueOf(false));
                list.add("0");
            }

            @Override
            public void onDenied(List<String> permissions) {
                showDeny();
            }
        });
    }
    private void showDeny(){
        mFragment.showMsg(R.string.permission_deny);
    }
}
