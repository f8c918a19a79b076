/*
 * Callback reporting a row position's new checked state together with its FriendCircleChatBean.
 */
package com.welvozo.app.my.interfaces;

import com.welvozo.app.my.beans.FriendCircleChatBean;

public interface Edit {
    /**
     * 选中行
     * @param position
     */
    void setEdit(int position, boolean isChecked, FriendCircleChatBean out);
}
