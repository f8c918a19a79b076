/*
 * Renders a voice message as a bubble whose width grows with the clip length, shows the length in
 * seconds, and plays the clip through MediaManager when tapped. For received messages,
 * initAnimDrawable hides the unread marker and saves the listened flag, so starting playback is
 * what marks a voice message as heard. During playback the icon is swapped for an animation held
 * in mAnimViewDrawable, and the playback callbacks stop it and restore the static play icon. After
 * playback ends, the first callback also plays a completion sound from the assets.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.fragment.emoji.recoder.view.MediaManager;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.io.IOException;

/**
 * <pre>
 *     desc   : 语音
 * </pre>
 */

public class ConRowVoice extends BaseConRow{
    private ImageView mContent;
    private ImageView mListener;
    private TextView mLength;
    private MessageBody mVoiceMessageBody;
    private ImageView mAnimView;
    private AnimationDrawable mAnimViewDrawable;

    public ConRowVoice(Fragment fragment,
                       XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment,message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(
                ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_voice
                        : R.layout.row_sent_voice, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (ImageView) findViewById(R.id.voice_content);
        mListener = (ImageView) findViewById(R.id.voice_unread_voice);
        mLength = (TextView) findViewById(R.id.voice_length);
        mBubble = (BubbleLayout) findViewById(R.id.voice_bubble);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        XsyMessage voiceMessage = mEMMessage;
        mVoiceMessageBody = voiceMessage.getBody();
        // Messages with FAIL status keep the width the layout gives them.
        if (voiceMessage.status() != XsyMessage.Status.FAIL) {
            // 气泡宽度随语音时长增长，最长不超过最小宽度与最大增量之和
            ViewGroup.LayoutParams layoutParams = mBubble.getLayoutParams();
            // Worked example with a max extra width of 300 px and a min width of 100 px: a 30 s
            // clip gives 300/60*30 = 150, and 150 + 100 = 250 px. A 90 s clip gives 450 + 100 =
            // 550, which is capped to 400, so every clip of 60 s or more gets the widest bubble.
            int maxAddWidth = (int) (mAdapter.getMaxRecordWidth() / 60f * mVoiceMessageBody.getLength());
            int maxWidth = mAdapter.getMinRecordWidth() + mAdapter.getMaxRecordWidth();
            int min = maxAddWidth + mAdapter.getMinRecordWidth();
            layoutParams.width = min > maxWidth ? maxWidth : min;
        }
        mLength.setText(mVoiceMessageBody.getLength() + "'s");
        if (ConversionUtils.isReceive(voiceMessage) && voiceMessage.isListened() == true) {
            mListener.setVisibility(View.INVISIBLE);
        }
        // Returning false leaves the long click unconsumed.
        mBubble.setOnLongClickListener((v)-> false);
        if (ConversionUtils.isReceive(voiceMessage)) {
            mContent.setImageResource(R.drawable.recoder_left_play);
        } else {
            mContent.setImageResource(R.drawable.recoder_right_play);
        }
    }

    @Override
    protected void onBubbleClick() {
            playVoice(mEMMessage,mVoiceMessageBody);
    }

    private void playVoice(XsyMessage voiceMessage, MessageBody voiceMessageBody) {
        // The play target is always the content image, so the animation and the icon resets below
        // all act on the same view.
        mAnimView=mContent;
        // This is called before the empty-path check, so tapping a received message marks it
        // listened and saves it even when there is no local file to play.
        initAnimDrawable(voiceMessage);
        if (TextUtils.isEmpty(voiceMessageBody.getLocalUrl())) {
            return;
        }
        //授权语音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            // The permission request is made only when the context is an Activity and the check
            // reports the permission as not granted; 200 is the request code passed to
            // requestPermissions.
            if (mContext instanceof Activity) {
                if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{android.Manifest.permission.RECORD_AUDIO,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 200);
                }
            }
        }
        // The first callback releases the player, restores the play icon, stops the animation and
        // plays play_completed.mp3 from the assets, releasing that second player when it finishes.
        // A missing asset only prints the IOException.
        MediaManager.playSound(voiceMessageBody.getLocalUrl(), player -> {
            MediaManager.release();
            resetPalyIco(voiceMessage);
            mAnimViewDrawable.stop();
            try {
                MediaManager.playSound(mContext.getAssets().openFd("play_completed.mp3"),completedPlayer -> {
                    MediaManager.release();
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, () -> {
            if (mAnimViewDrawable != null) {
                resetPalyIco(voiceMessage);
                mAnimViewDrawable.stop();
            }
        }, () -> {
            // The third callback re-applies the animated resource and starts it. The cast requires
            // initAnimDrawable to have set an AnimationDrawable on the view.
            initAnimDrawable(voiceMessage);
            mAnimViewDrawable=(AnimationDrawable) mAnimView.getDrawable();
            mAnimViewDrawable.start();
        });
    }


    /**
     * For received messages this also sets the listened flag, saves the message through the chat
     * manager and hides the unread marker.
     */
    private void initAnimDrawable(XsyMessage voiceMessage){
        if (ConversionUtils.isReceive(voiceMessage)) {
            mAnimView.setImageResource(R.drawable.recoder_voice_right_anim);
            voiceMessage.setListened(true);
            XsyIMClient.getInstance().chatManager().updateMessage(voiceMessage);
            mListener.setVisibility(View.INVISIBLE);
        } else {
            mAnimView.setImageResource(R.drawable.recoder_voice_left_anim);
        }
    }

    /**
     * Restores the same static icon that onSetUpView chose for this message's direction.
     */
    private void resetPalyIco(XsyMessage voiceMessage){
        if (ConversionUtils.isReceive(voiceMessage)) {
            mAnimView.setImageResource(R.drawable.recoder_left_play);
        } else {
            mAnimView.setImageResource(R.drawable.recoder_right_play);
        }
    }
}
