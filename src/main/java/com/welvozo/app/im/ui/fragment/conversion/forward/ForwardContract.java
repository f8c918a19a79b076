/*
 * Pairs the view and presenter interfaces of the forward screen. The view exposes its context and
 * activity and a showData refresh hook. The presenter loads chat data, sends text, an image path
 * or a Share2Con to a chat by type and target id, fills a name and icon view from a conversation
 * and a cache map, and runs a search on a trimmed string.
 */
package com.welvozo.app.im.ui.fragment.conversion.forward;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.im.chat.XsyImConversation;

public class ForwardContract {
    public interface View extends BaseFragmentView <Presenter>{
        Context getContext();

        void showData();

        Activity getActivity();


    }
    public interface Presenter extends BasePresenter{

        void getChatData();

        void sendImage(int chatType, String targetId,final String sendImgPath);

        void sendText(final int chatType, final String userId, final String content);


        void sendShare(final int chatType, final String userId, final Share2Con share2Con);

        void setNameIco(TextView tv, ImageView iv, XsyImConversation entity, ArrayMap<String, NameIco> nameIcoArrayMap);

        void searchEntity(String trim);
    }
}
