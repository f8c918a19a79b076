/*
 * Renders a file message, sent or received, and handles taps on it. The layout follows the message
 * direction. A received file's state label shows whether the local file exists, while a sent
 * file's spinner and fail marker follow its send status. A tap opens the local file if it exists
 * and otherwise downloads the attachment through the chat manager, then opens the file. A received
 * one-to-one message is also acked as read on the first tap.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.io.File;

public class ConRowFile extends BaseConRow {
    private static final String TAG = "ConRowFile";
    private TextView mSize;
    private TextView mState;
    private TextView mName;
    private MessageBody mEMFileMessageBody;

    public ConRowFile(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_file : R.layout
                .row_sent_file, this);
    }

    @Override
    protected void onFindViewById() {
        mSize = (TextView) findViewById(R.id.tv_file_size);
        mState = (TextView) findViewById(R.id.tv_file_state);
        mName = (TextView) findViewById(R.id.tv_file_name);
        mPercentView = (TextView) findViewById(R.id.percentage);
        mBubble = (BubbleLayout) findViewById(R.id.file_bubble);
        // mPercentView, mBubble and mProgress are inherited fields. findViewById returns null when
        // the chosen layout lacks the percentage view, which is why handleSendMessage checks it.
        mProgress = (ProgressBar) findViewById(R.id.con_pb_sending);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        // The body is kept in a field because getFilePath reads it on tap and after download, so
        // onSetUpView must run before any tap.
        mEMFileMessageBody = mEMMessage.getBody();
        String filePath = mEMFileMessageBody.getLocalUrl();
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
            filePath = Uri.parse(filePath).getPath();
        }
        Log.d(TAG,"filePath="+filePath);
        mName.setText(mEMFileMessageBody.getFileName());
        mSize.setText(mEMFileMessageBody.getFileSize());

        if (mEMMessage.direct() == XsyMessage.Direct.RECEIVE) {
            File file = new File(filePath);
            if (file.exists()) {
                Log.d(TAG,"file exist");
                mState.setText(R.string.have_downloaded);
            } else {
                mState.setText(R.string.did_not_download);
            }
        } else {
            handleSendMessage();
        }
    }

    protected void handleSendMessage() {
        // SUCCESS hides both the spinner and the fail marker. FAIL shows only the marker,
        // INPROGRESS shows only the spinner, and any other status is treated like FAIL. The
        // percentage view is hidden in every case.
        XsyMessage.Status status = mEMMessage.status();
        switch (status) {
            case SUCCESS:
                mProgress.setVisibility(View.INVISIBLE);
                if (mPercentView != null) {
                    mPercentView.setVisibility(View.INVISIBLE);
                }
                mStatusFail.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                mProgress.setVisibility(View.INVISIBLE);
                if (mPercentView != null) {
                    mPercentView.setVisibility(View.INVISIBLE);
                }
                mStatusFail.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                mProgress.setVisibility(View.VISIBLE);
                if (mPercentView != null) {
                    mPercentView.setVisibility(View.INVISIBLE);
                }
                mStatusFail.setVisibility(View.INVISIBLE);
                break;
            default:
                mProgress.setVisibility(View.INVISIBLE);
                if (mPercentView != null) {
                    mPercentView.setVisibility(View.INVISIBLE);
                }
                mStatusFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onBubbleClick() {
        // The file is opened when it exists locally, whatever the direction; otherwise an
        // asynchronous download starts.
        String filePath = getFilePath();
        Log.d(TAG,"filePath="+filePath);
        File file = new File(filePath);
        if (file.exists()) {
            ConversionUtils.openFile(file, mActivity);
        } else {
            // down load file
            downLoadFile();
        }
        // send file read receipt
        if (mEMMessage.direct() == XsyMessage.Direct.RECEIVE && !mEMMessage.isAcked()) {
            // A read ack goes out only for received, not-yet-acked one-to-one messages, even
            // before a download started above finishes. Exceptions are printed and swallowed so
            // the tap still completes.
            if (mEMMessage.getChatType() == XsyMessage.ChatType.Chat) {
                try {
                    XsyIMClient.getInstance().chatManager().ackMessageRead(mEMMessage.getFrom(), mEMMessage.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getFilePath() {
        String filePath = mEMFileMessageBody.getLocalUrl();
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
            filePath = Uri.parse(filePath).getPath();
        }
        return filePath;
    }

    private void downLoadFile() {
        mProgress.setVisibility(VISIBLE);
        // The callback is registered before downloadAttachment starts the download. Each handler
        // routes its view changes through runOnUiThread.
        mEMMessage.setMessageStatusCallback(new XsyImCallBack() {
            @Override
            public void onSuccess() {
                mActivity.runOnUiThread(() -> {
                    mProgress.setVisibility(INVISIBLE);
                    String filePath = getFilePath();
                    Log.d(TAG,"onSuccess filePath="+filePath);
                    File file = new File(filePath);
                    // The SDK's success is checked against the disk. If the file is missing, a
                    // failure message is shown and nothing is opened.
                    if (file.exists()) {
                        mState.setText(R.string.have_downloaded);
                    } else {
                        String failedToDownloadFile = getResources().getString(R.string.failed_to_download_file);
                        mFragment.showMsg(failedToDownloadFile);
                        return;
                    }

                    ConversionUtils.openFile(file, mActivity);
                });
            }

            @Override
            public void onError(int i, String s) {
                mActivity.runOnUiThread(() -> {
                    mProgress.setVisibility(INVISIBLE);
                    String failedToDownloadFile = getResources().getString(R.string.failed_to_download_file);
                    mFragment.showMsg(failedToDownloadFile + s);
                });
            }

            @Override
            public void onProgress(int i, String s) {
                // Progress values are ignored; this handler only keeps the spinner visible.
                mActivity.runOnUiThread(() -> mProgress.setVisibility(VISIBLE));
            }
        });

        XsyIMClient.getInstance().chatManager().downloadAttachment(mEMMessage);
    }

}
