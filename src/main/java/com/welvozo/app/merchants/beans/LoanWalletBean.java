/*
 * Wraps the balance text and a nested page holding the ledger lines. The lines sit two levels
 * down, under list and then data, rather than directly on this bean.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** The merchant wallet ledger page (user/money/Lists) and the balance. */
public class LoanWalletBean {
    /**
     * The balance is kept as text, so the caller parses or formats it.
     */
    private String totalMoney;
    private ListBean list;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<LoanWalletListDataBean> data;

        public List<LoanWalletListDataBean> getData() {
            return data;
        }

        public void setData(List<LoanWalletListDataBean> data) {
            this.data = data;
        }
    }
}
