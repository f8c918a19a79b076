package com.welvozo.app.im.ui.fragment.emoji;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.qq_file.bean.FileInfo;

import java.util.List;

/**
 * Contract between the chat input view and the presenter that sends messages. Every send takes
 * chatType and toId to identify the conversation.
 */
public interface SendContract {

    /**
     * The view a presenter binds to. It is only needed for clearing input and for context strings.
     */
    interface View extends BaseFragmentView<Presenter> {

        /**
         * The presenter calls this right after a text is handed to the repository, before any
         * local notice.
         */
        void clearEditText();
    }

    /**
     * Sending methods. sendFiles routes each entry to one of the single-type sends.
     */
    interface Presenter extends BasePresenter {
        /**
         * 发送文本信息
         *
         * @param chatType 类型
         * @param toId     接收 ID (可以是群, 也可以是用户)
         * @param content  内容
         * @param notify   是否是强制通知
         */
        void sendText(int chatType, String toId, String content, boolean notify);

        /**
         * 发送语音消息
         *
         * @param chatType 类型
         * @param toId     接收 ID (可以是群, 也可以是用户)
         * @param filePath 语音文件路径
         * @param length   语音长度
         */
        void sendVoice(int chatType, String toId, String filePath, int length);

        /**
         * 发送位置消息
         *
         * @param chatType  类型
         * @param toId      接收 ID (可以是群, 也可以是用户)
         * @param latitude  维度
         * @param longitude 经度
         * @param address   地址
         */
        void sendLocation(int chatType, String toId, float latitude, float longitude, String address);

        /**
         * 发送图片
         *
         * @param chatType  类型
         * @param toId      接收 ID (可以是群, 也可以是用户)
         * @param filePath  图片文件路径
         * @param isOriginal 是否原图
         */
        void sendImage(int chatType, String toId, String filePath, boolean isOriginal);

        /**
         * 发送文件类型 (图片/语音发送为单独类型)
         *
         * @param chatType 类型
         * @param toId     接收 ID (可以是群, 也可以是用户)
         * @param filePath 文件路径
         */
        void sendFile(int chatType, String toId, String filePath);

        /**
         * 发送视频
         *
         * @param chatType 类型
         * @param toId     接收 ID (可以是群, 也可以是用户)
         * @param filePath 视频文件路径
         * @param thumb    缩略图
         * @param length   长度
         */
        void sendVideo(int chatType, String toId, String filePath, String thumb, int length);


        /**
         *
         * @param chatType
         * @param toId
         * @param list
         * 发送不同格式的文件
         */
        void sendFiles(int chatType, String toId, List<FileInfo>  list);
    }
}
