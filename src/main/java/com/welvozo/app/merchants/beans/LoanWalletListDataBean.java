/*
 * Holds one ledger line, with every field as text except its time, which is a long count of
 * seconds.
 */
package com.welvozo.app.merchants.beans;

/** One ledger line; number is signed, w_time in seconds. */
public class LoanWalletListDataBean {
    private String number;
    private String type_name;
    /**
     * These are seconds, not milliseconds, so multiply by 1000 before handing the value to
     * java.util.Date; for example, 60 becomes 60000.
     */
    private long w_time;
    private String remark;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public long getW_time() {
        return w_time;
    }

    public void setW_time(long w_time) {
        this.w_time = w_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
