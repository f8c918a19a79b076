/*
 * Gson-mapped login verification data: contact details plus three int flags read from the JSON
 * is_show_* keys.
 */
package com.welvozo.app.lg4e.pojo;

import com.google.gson.annotations.SerializedName;

public class LoginVerifyBean {
    public String email;
    public String mobile;
    public String country_code;
    @SerializedName("is_show_google")
    public int checkGoogle;
    @SerializedName("is_show_message")
    public int checkSms;
    @SerializedName("is_show_email")
    public int checkEmail;
}
