package com.welvozo.app.pojo;

/**
 * 功能描述：充值历史bean
 */
public class MoneyRechargeHistoryBean {


    /**
     * id : 1
     * status : 1
     * type : RMB
     * w_time : 1472709527
     * money : 88888888.17
     * memo : 线下转账充值
     */

    public String id;
    public int status;
    public String type;
    /**
     * w_time holds seconds, as the ten-digit sample shows. Multiply by 1000 for millisecond-based
     * APIs.
     */
    public long w_time;
    /**
     * money is kept as a string, so amounts like 88888888.17 keep their exact decimal digits.
     */
    public String money;
    public String payment;
    public String memo;
    public String username;
}
