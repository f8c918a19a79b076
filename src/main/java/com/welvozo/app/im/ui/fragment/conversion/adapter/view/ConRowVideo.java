/*
 * Renders a video message with its thumbnail and opens the video in an external player when
 * tapped. onSetUpView loads the thumbnail URL, and for a received message whose thumbnail is still
 * downloading or pending it shows an error placeholder instead. A tap first acks an unacknowledged
 * received one-to-one message as read. It then plays the local file if that file exists; otherwise
 * it downloads the attachment, feeds progress to the circular loading view and opens the player
 * once the download succeeds. mLocalFilePath is shared by the click path, the success callback and
 * the error cleanup.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.ui.view.LodingCircleView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.io.File;

/**
 * @Description: 视频消息
 */

public class ConRowVideo extends BaseConRow {
    private ImageView mVedioiv;
    private TextView mSizeView;
    private TextView mTimeLength;
    private MessageBody mVideoBody;
    private String mLocalFilePath;
    private LodingCircleView mLoadingView;
    private final String TAG = "ConRowVideo";

    public ConRowVideo(Fragment fragment, XsyMessage message, int position,
                       ConversionAdapter adapter) {
        super(fragment ,message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(
                ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_video
                        : R.layout.row_sent_video, this);
    }

    @Override
    protected void onFindViewById() {
        mVedioiv = (ImageView) findViewById(R.id.chatting_content_iv);
        mSizeView = (TextView) findViewById(R.id.chatting_size_iv);
        mTimeLength = (TextView) findViewById(R.id.chatting_length_iv);
        mBubble = (BubbleLayout) findViewById(R.id.vedio_bubble);
        mLoadingView = (LodingCircleView) findViewById(R.id.download_progress);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        mVideoBody = (MessageBody) mEMMessage.getBody();
        String localPath = mVideoBody.getLocalThumb();
        Log.d(TAG, "localThumb=" + localPath+",mVideoBody.getThumbnailUrl()="+mVideoBody.getThumbnailUrl());
        if (localPath != null) {
            GlideUtil.showAllImg(mContext,mVideoBody.getThumbnailUrl(),mVedioiv);
        }

        // This runs after the thumbnail load above, so a received message with a pending or
        // downloading thumbnail ends up showing the placeholder image.
        if (mEMMessage.direct() == XsyMessage.Direct.RECEIVE) {
            if (mVideoBody.thumbnailDownloadStatus() == MessageBody.EMDownloadStatus.DOWNLOADING||mVideoBody.thumbnailDownloadStatus() == MessageBody.EMDownloadStatus.PENDING){
                mVedioiv.setImageResource(R.drawable.load_pic_err);
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // The null check comes first because every later condition calls a method on the message.
        // A read ack is sent only for received, single-chat messages that are not yet acked.
        if(mEMMessage != null && mEMMessage.direct() == XsyMessage.Direct.RECEIVE && !mEMMessage.isAcked()
                && mEMMessage.getChatType() == XsyMessage.ChatType.Chat){
            // A failed ack is printed and ignored, so opening the video still goes ahead.
            try {
                XsyIMClient.getInstance().chatManager().ackMessageRead(mEMMessage.getFrom(), mEMMessage.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mLocalFilePath = mVideoBody.getLocalUrl();
        // A stored path whose file no longer exists falls through to a fresh download, the same as
        // a null path.
        if (mLocalFilePath != null && new File(mLocalFilePath).exists()) {
            showLocalVideo(mLocalFilePath);
        }else{
           dowLoadVedio();
        }
    }

    private void dowLoadVedio() {
        // The callback is registered before downloadAttachment is called, so the download reports
        // its progress and result to this row.
        mEMMessage.setMessageStatusCallback(new XsyImCallBack() {

            @Override
            public void onSuccess() {
                // Work is posted to the UI thread before it touches views or starts an activity.
                // The local path is read again from the body because the completed download is
                // what fills it in.
                mActivity.runOnUiThread(() -> {
                    mLocalFilePath = mEMMessage.getBody().getLocalUrl();
                     showLocalVideo(mLocalFilePath);
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if(mLoadingView != null){
                            Log.d(TAG, "process="+progress);
                            mLoadingView.setProgerss(progress, false);
                        }

                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                // On failure, the file at the path read in onBubbleClick is deleted if it exists.
                // When that path was null there is nothing to remove.
                if (mLocalFilePath == null) {
                    return;
                }
                File file = new File(mLocalFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        });
        XsyIMClient.getInstance().chatManager().downloadAttachment(mEMMessage);
    }

    private void showLocalVideo(String path){
        Log.d(TAG, "showLocalVideo()"+path);
        File file=null;
        Uri fileUri = Uri.parse(path);
        if (fileUri == null || fileUri.getScheme() == null || !fileUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(path);
        } else {
            Log.d(TAG, "fileUri.getPath()=" + fileUri.getPath());
            file = new File(fileUri.getPath());
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mActivity, "com.welvozo.bfhsc.fileprovider", file);
            Log.d(TAG, "uri=" + uri);
            intent.setDataAndType(uri, "video/*");
        } else {
            // Older versions pass the file URI directly. setFlags replaces any earlier flags,
            // which is why the read grant is added after it rather than before.
            Uri uri = Uri.fromFile(file);
            Log.d(TAG, "uri=" + uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
        }
        mActivity.startActivity(intent);

    }
}
