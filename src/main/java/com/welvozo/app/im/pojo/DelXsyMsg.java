/*
 * Carries a message together with the cID and a group flag, all set once through the constructor.
 */
package com.welvozo.app.im.pojo;

import com.welvozo.im.chat.XsyMessage;

public class DelXsyMsg {
    public XsyMessage mMessage;
    public String cID;
    public boolean mIsGroup = false;

    public DelXsyMsg(XsyMessage message, String cID, boolean isGroup) {
        mMessage = message;
        this.cID = cID;
        mIsGroup = isGroup;
    }
}
