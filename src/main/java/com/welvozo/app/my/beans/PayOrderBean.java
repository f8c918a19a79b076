/*
 * Carries order, address and invoice parameters as public string fields on top of BaseBean.
 * logtype, logtype_duid and desc are raw Map types, so readers must cast their keys and values.
 */
package com.welvozo.app.my.beans;

import com.welvozo.app.base.pojo.BaseBean;

import java.util.Map;

public class PayOrderBean extends BaseBean {
    public Map logtype;
    public Map logtype_duid;
    public String header;
    public String company_phone;
    public String num;
    public String address_id;
    public Map desc;
    public String type;
    public String op_ids;
    public String is_private;
    public String order_name;
    public String tax_no;
    public String bank_name;
    public String bank_account;
    public String is_invoice;
    public String license_address;
    public String wholesale_params;

}
