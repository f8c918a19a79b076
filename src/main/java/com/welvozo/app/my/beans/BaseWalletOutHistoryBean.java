package com.welvozo.app.my.beans;

import com.welvozo.app.pojo.ResultList;

/**
 * The answer of user/electvoucher/UserOutLogs: one page of coin transfers under "list".
 */
public class BaseWalletOutHistoryBean {
    private ResultList<WalletOutHistoryBean> list;

    public ResultList<WalletOutHistoryBean> getList() {
        return list;
    }

    public void setList(ResultList<WalletOutHistoryBean> list) {
        this.list = list;
    }
}
