/*
 * Holds one recharge request as five mutable string properties: the amount, the pay type, the pay
 * way's display name, and the wallet's type and key. It and each nested type are marked
 * Serializable. The nested types describe the pay ways, the recharge rules and a page of recharge
 * history.
 */
package com.welvozo.app.pojo;

import com.welvozo.app.pojo.MoneyRechargeHistoryBean;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A recharge: amount, pay way and wallet; with the recharge rules, pay ways and history.
 */
public class RechargeWay implements Serializable {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    private String payWayName;

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
    private String wallet_type;

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }
    private String wallet_key;

    public String getWallet_key() {
        return wallet_key;
    }

    public void setWallet_key(String wallet_key) {
        this.wallet_key = wallet_key;
    }

    /**
     * One pay way as listed. OrderPayRule reuses this type for its pay_method list.
     */
    public static class PayWal implements Serializable {
        public String logo;
        public String memo;
        public String name;
        public String type;
    }

    /**
     * wallet is a raw Map, so its key and value types are not checked at compile time.
     */
    public static class RecharRule implements Serializable {
        public List<PayWal> payList;
        public Map wallet;
    }

    public static class RechargeHistory implements Serializable {
        public ResultList<MoneyRechargeHistoryBean> list;
    }
}
