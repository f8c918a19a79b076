/*
 * Serializable data holder for invoice details: header, tax number, bank, company contact, license
 * address, order number and amount, plus an int type.
 */
package com.welvozo.app.invoice.bean;

import java.io.Serializable;

public class InvoiceBean
        implements Serializable {

    public String bank_account;
    public String header;
    public String bank_name;
    public String order_amount;
    public String license_address;
    public String tax_no;
    public String order_no;
    public String company_phone;
    public int type;
}
