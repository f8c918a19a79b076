/*
 * Renders a video-call record as a text bubble that shows the message body. A bubble tap first
 * asks the hosting activity for audio, camera and storage permissions. A denial shows the
 * permission-denied message, and a grant works out which user is the other side of the call.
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

public class ConRowVedioCall extends BaseConRow {

    private TextView mContent;

    public ConRowVedioCall(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
            mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?R.layout.row_received_video_call : R.layout.row_sent_video_call, this);
    }

    @Override
    protected void onFindViewById() {
        mBubble = (BubbleLayout) findViewById(R.id.vedio_call_bubble);
        mContent = (TextView) findViewById(R.id.tv_chatcontent) ;
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        MessageBody body = mEMMessage.getBody();
        mContent.setText(body.getMessage());
    }

    @Override
    protected void onBubbleClick() {
        // The four permissions go through the activity's own request helper in one call, and the
        // result comes back through the listener below.
        String[] strings = new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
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

    /**
     * Shows the permission_deny string resource through the fragment's showMsg.
     */
    private void showDeny(){
        mFragment.showMsg(R.string.permission_deny);
    }
}
