/*
 * Declares the conversation list contract. The view redraws, shows or hides a network-error flag
 * and asks for a list refresh. The presenter refreshes, loads data and fills name, avatar and type
 * views from an ArrayMap of NameIco entries.
 */
package com.welvozo.app.im.ui.fragment.chat;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.ui.fragment.chat.pojo.ConversionEntity;

public interface ChatContract {
    interface View extends BaseFragmentView<Presenter> {

        void showData();

        void setNetFlag(boolean netFlag);

        void refershListData();
    }

    interface Presenter extends BasePresenter {

        void refersh();
        void getData(int pos);

        void loadName(ConversionEntity entity, TextView name, ImageView img, TextView type_name, ArrayMap<String, NameIco> data);
        void loadName(String account, TextView mChatName, ArrayMap<String, NameIco> data);
    }
}
