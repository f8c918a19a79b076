/*
 * Pairs the search screen's view, which only needs a signal to redraw, with a presenter that
 * searches one conversation by keyword, pages the results by message time, and fills a result
 * row's sender name and avatar.
 */
package com.welvozo.app.im.ui.fragment.con_search;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.im.chat.XsyMessage;

public interface ConversionSearchContract {

    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter{
        void getSearchContent(String id, String key);
        void getDownSearchContent(String id, String key, long time);
        void getUpSearchContent(String id, String key, long time);

        void showNameIco(TextView text, ImageView img, XsyMessage msg, ArrayMap<String, NameIco> map);
    }
}
