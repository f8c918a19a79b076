package com.welvozo.app.base.pay;

import java.io.Serializable;

/**
 * Parameters of a payment as the server gives them: WeChat (appid... sign), UnionPay (tn, serverMode), Alipay (orderInfo), H5 (url, pay_link), and the trade number.
 */
public class PayParams implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    @com.google.gson.annotations.SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String tn;
    public String serverMode;
    public String url;
    public String pay_link;
    public String orderInfo;
    public String payWayName;
    public String out_trade_no;
    private PayData pay_data;

    public PayData getPay_data() {
        return pay_data;
    }

    public static class PayData implements Serializable {
        private String active_id;

        public String getActive_id() {
            return active_id;
        }
    }
}
