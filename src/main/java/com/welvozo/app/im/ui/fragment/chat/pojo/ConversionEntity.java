package com.welvozo.app.im.ui.fragment.chat.pojo;

import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversionEntity {

    public String mName;
    public String mIco;
    public int mCount;
    public int mType;
    public XsyImConversation mConversation;
    //是否可编辑
    public boolean isEdit = false;
    public boolean isSelect = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sorts the list in place, newest last message first. second's time is compared against
     * first's, so a later time in second returns 1 and moves second ahead. A conversation with no
     * last message sorts after every one that has one. Every entry needs a non-null mConversation.
     */
    public static void sortConByLastTime(List<ConversionEntity> list) {
        Collections.sort(list, new Comparator<ConversionEntity>() {
            @Override
            public int compare(ConversionEntity first, ConversionEntity second) {
                XsyMessage lastMessage1 = second.mConversation.getLastMessage();
                XsyMessage lastMessage0 = first.mConversation.getLastMessage();
                if (lastMessage0 == null || lastMessage1 == null) {
                    return lastMessage0 == lastMessage1 ? 0 : (lastMessage0 == null ? 1 : -1);
                }
                if (lastMessage1.getMsgTime() == lastMessage0.getMsgTime()) {
                    return 0;
                }
                return lastMessage1.getMsgTime() > lastMessage0.getMsgTime() ? 1 : -1;
            }
        });
    }

    @Override
    public String toString() {
        return "ConversionEntity{" +
                "id=" + mConversation.conversationId() +
                ", mName='" + mName + '\'' +
                '}';
    }
}
