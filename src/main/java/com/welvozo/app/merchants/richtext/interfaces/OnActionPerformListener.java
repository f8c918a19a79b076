package com.welvozo.app.merchants.richtext.interfaces;

import com.even.mricheditor.ActionType;

/**
 * OnActionPerformListener: MRichEditor 动作执行监听
 */
public interface OnActionPerformListener {

    /**
     * ActionPerformListener动作
     * @param actionType 动作类型
     * @param params params值
     */
    void onActionPerform(ActionType actionType, Object... params);
}
