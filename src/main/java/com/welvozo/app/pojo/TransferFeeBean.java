/*
 * Gathers the shapes of wallet transfers. The settings answer has one TransferSet per wallet, a
 * wallet map and a password flag. TransferInfo holds the data of one transfer, and TransferRecord
 * holds a ResultList page of Recode rows. Amounts, fees and limits stay strings throughout.
 */
package com.welvozo.app.pojo;

import java.util.List;
import java.util.Map;

/**
 * Transfer settings per wallet, transfer data and records.
 */
public class TransferFeeBean {
    public List<TransferSet> set;
    public Map<String, String> wallet;
    public int need_pwd;

    public static class Recode {
        public String bank;
        public String c_remark;
        public String number;
        public String poundage;
        public String remark;
        public String to_bank;
        public String to_number;
        public String to_username;
        public String username;
        public int status;
        public long w_time;
    }

    /**
     * A name and value pair; TransferSet lists its choosable receivers in this form.
     */
    public static class SpinnerItem {
        public String name;
        public String value;
    }

    public static class TransferInfo {
        public String new_userid;
        public String number;
        public String pass2;
        public String remark;
        public String transfer_set;
        public String transfer_to;
    }

    public static class TransferRecord {
        public ResultList<Recode> list;
    }

    /**
     * need_pwd sits both here and on the outer class, so it can be read per wallet or for the
     * whole answer.
     */
    public static class TransferSet {
        public String balance;
        public String bank;
        public String bankName;
        public String bankToBankName;
        public String hint_num;
        public String hint_tax;
        public String id;
        public String intnum;
        public String maxnum;
        public String minnum;
        public String tax;
        public String taxlow;
        public String taxtop;
        public String tobank;
        public String tome;
        public String toyou;
        public int need_pwd;
        public List<SpinnerItem> transferUsers;
    }
}
