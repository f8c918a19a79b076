/*
 * Holds withdrawal data as public fields: the source wallet, a SetInfo of limit and tax settings,
 * and the user's bank cards. Info, a BaseBean, carries the fields of one withdrawal request, while
 * Record wraps a ResultList of History entries.
 */
package com.welvozo.app.pojo;

import com.welvozo.app.base.pojo.BaseBean;

import java.util.List;

public class WithdrawalsInfo {


    public String wallet;
    public String wallet_type;
    public SetInfo set;
    public List<BankCard.Card> bank;

    /**
     * Every limit and tax value here is a String, so callers must parse it before doing
     * arithmetic.
     */
    public static class SetInfo {

        public String pass2;
        public String taxtype;
        public String taxtop;
        public String taxlow;
        public String tax;
        public String maxnum;
        public String minnum;
        public String nocheck;
        public String noday;
        public String intnum;
        public String hint_tax;
        public String hint_num;
        public List<String> week;
    }

    public static class Info extends BaseBean{

        public String bankcardid;
        public String number;
        public String pass2;
        public String remark;
        public String wallet_type;

    }


    public static class Record {
        public ResultList<History> list;
    }

    public static class History {

        public String id;

        public String wallet_name;
        public String wallet_type;
        public String remark;
        public String c_remark;
        /**
         * The two times are longs, unlike the text fields around them, and status is an int.
         */
        public long w_time;
        public long c_time;
        public String name;
        public String taxtype;
        public String poundage;
        public String number;
        public String receive;
        public String bankuser;
        public String bankcard;
        public String bankname;
        public String bankaddress;
        public int status;
        public String username;


    }
}
