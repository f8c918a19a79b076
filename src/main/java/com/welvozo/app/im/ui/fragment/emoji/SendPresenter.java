/*
 * Passes send requests from the chat view to the shared ImDataRepository, which does the actual
 * sending. The constructor registers the presenter on the view, and unsubscribe drops the view.
 * Only sendText, which clears the input and may read the view's context, needs a bound view.
 * sendFiles walks a picked list and chooses a repository call per file: photos go as original
 * images, video suffixes go as videos with a generated thumbnail, and every other file goes
 * through sendFile.
 */
package com.welvozo.app.im.ui.fragment.emoji;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.qq_file.bean.FileInfo;
import com.welvozo.app.qq_file.utils.FileUtil;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class SendPresenter implements SendContract.Presenter {
    private static final String TAG = "SendPresenter";
    private SendContract.View mView;
    private boolean isBind = false;
    private ImDataRepository mRepository;

    public SendPresenter(SendContract.View view) {
        this.mView = view;
        // Hands this presenter to the view at construction, so the view has it before any send
        // request.
        this.mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

        // After this the presenter must not receive sendText, which uses the view; the other send
        // methods never touch it.
        mView = null;
    }

    @Override
    public void sendText(int chatType, String toId, String content, boolean notify) {
        LogUtil.i(TAG,toId);
        mRepository.sendText(chatType, toId, content);
        // Clears the input right after handing the text to the repository, before any local notice
        // is posted.
        mView.clearEditText();
        // 判断是否需要强制通知
        if (notify) {
            // 发送本地通知
            mRepository.sendLocalNotice(chatType, toId, mView.getContext().getString(R.string.im_block));
        }
    }

    @Override
    public void sendVoice(int chatType, String toId, String filePath, int length) {
        mRepository.sendVoice(chatType, toId, filePath, length);
    }

    @Override
    public void sendLocation(int chatType, String toId, float longitude, float latitude, String address) {
        mRepository.sendLocation(chatType, toId, longitude,  latitude,address);
    }

    @Override
    public void sendImage(int chatType, String toId, String filePath, boolean isOriginal) {
        LogUtil.i(TAG,filePath);
        mRepository.sendImage(chatType, toId, filePath, isOriginal);
    }

    @Override
    public void sendFile(int chatType, String toId, String filePath) {
        mRepository.sendFile(chatType, toId, filePath);
    }

    @Override
    public void sendVideo(int chatType, String toId, String filePath, String thumb, int length) {
        mRepository.sendVideo(chatType, toId, filePath,thumb,length);
    }

    @Override
    public void sendFiles(int chatType, String toId, List<FileInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            FileInfo info = list.get(i);
            // The photo flag is checked first, so a photo is sent as an original image whatever
            // its suffix.
            if (info.isPhoto) {
                sendImage(chatType, toId, info.getFilePath(), true);
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"mp3"})) {
                sendFile(chatType, toId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"wmv", "rmvb", "avi", "mp4"})) {
                // Video thumbnails: one frame is read from the file, and the retriever is released
                // in finally even if reading throws. An exception from release is only logged.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    // If this throws, the exception leaves sendFiles after the release, so files
                    // later in the list are not sent.
                    mmr.setDataSource(info.getFilePath());
                    bitmap = mmr.getFrameAtTime();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        Log.w(TAG, "release retriever", e);
                    }
                }
                // The frame is written out, and its returned path is sent as the video's thumb.
                String thumb = FileUtils.saveBitmap(bitmap);
                Log.d(TAG, "sendVideo()" + thumb + ", " + info.getFilePath());
                // The file size is passed as the length argument; the int cast keeps only the low
                // 32 bits, so sizes above 2,147,483,647 bytes wrap.
                sendVideo(chatType, toId, info.getFilePath(), thumb, (int) info.getFileSize());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"wav", "aac", "amr"})) {
                sendFile(chatType, toId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"doc", "docx", "dot"})) {
                sendFile(chatType, toId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"xls"})) {
                sendFile(chatType, toId, info.getFilePath());
            } else if(FileUtil.checkSuffix(info.getFilePath(), new String[]{"pdf"})) {
                sendFile(chatType, toId, info.getFilePath());
            }else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"ppt", "pptx"})) {
                sendFile(chatType, toId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"txt"})) {
                sendFile(chatType, toId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"zip"})) {
                sendFile(chatType, toId, info.getFilePath());
            }else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"apk"})) {
                sendFile(chatType, toId, info.getFilePath());
            }
            else {
                sendFile(chatType, toId, info.getFilePath());
            }
        }
    }


}
