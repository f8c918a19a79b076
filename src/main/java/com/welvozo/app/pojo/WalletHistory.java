/*
 * Holds one wallet's records as a ResultList page of History rows. Alongside are the remain, in
 * and out totals as strings, the recharge and take-cash open flags, also as strings, and a raw map
 * of trade types.
 */
package com.welvozo.app.pojo;

import java.util.Map;

/**
 * A wallet's records with its totals and trade types.
 */
public class WalletHistory {
    public Map trade_type;
    public ResultList<History> list;
    private String total_remain;

    public String getTotal_remain() {
        return total_remain;
    }
    private String total_in;

    public String getTotal_in() {
        return total_in;
    }
    private String total_out;

    public String getTotal_out() {
        return total_out;
    }
    private String recharge_open;

    public String getRecharge_open() {
        return recharge_open;
    }
    private String takecash_open;

    public String getTakecash_open() {
        return takecash_open;
    }

    /**
     * One record: w_time is a long, while number and remain are strings.
     */
    public static class History {
        public String number;
        public String remain;
        public String remark;
        public String type;
        public String typname;
        public long w_time;
    }

    public static class TradeType {
        public String key;
        public String name;
    }
}
