/*
 * Describes how one order can be paid: the total as a string, an online-only flag, the pay ways
 * reused from RechargeWay.PayWal, and rule Conf entries, each with per-wallet details and wallet
 * choices. Only is_daifu is private behind a getter; every other field is public.
 */
package com.welvozo.app.pojo;

import java.util.List;

/**
 * How an order can be paid: amount, wallets, pay ways and rules.
 */
public class OrderPayRule {
    public String ids;
    public String tname;
    public String number_all;
    public int online_only;
    public String auto_recive_day;
    public List<Conf> conf_all;
    public List<RechargeWay.PayWal> pay_method;
    private int is_daifu;

    public int getIs_daifu() {
        return is_daifu;
    }

    /**
     * One paying rule. is_deduct and is_elect_voucher are int flags, and its wallets carry their
     * limits, ratio and balance as strings.
     */
    public static class Conf {
        public List<ConfDetail> conf_detail;
        public int is_deduct;
        public int is_elect_voucher;
        public String number;
        public String rule_id;
        public String title;
        public List<PayWallet> wallets;
    }

    public static class ConfDetail {
        public String balance;
        public String ratio;
        public String wallet_cn;
        public String wallet_en;
        public String logo;
        public String limit_max;
        public String limit_min;
        public int is_edit;
        public int status;
    }

    public static class PayWallet {
        public String balance;
        public String editMemo;
        public String input;
        public String logo;
        public String maxPayNum;
        public String minPayNum;
        public String memo;
        public String name;
        public String number;
        public String ratio;
        public String ruleId;
        public String type;
        public int isEdit;
        public boolean isElectVoucher;
        public boolean isThird;
        public int status;
    }
}
