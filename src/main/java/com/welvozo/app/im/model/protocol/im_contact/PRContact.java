/*
 * Gson model for one contact returned by the server, filled from JSON by field name.
 */
package com.welvozo.app.im.model.protocol.im_contact;

import com.google.gson.annotations.SerializedName;

public class PRContact {
    @SerializedName(value = "name")
    public String name;
    /**
     * Gson reads either account or uid into this field but writes it back only as account. The
     * alternate names on the other fields work the same way.
     */
    @SerializedName(alternate = {"uid"}, value = "account")
    public String account;
    @SerializedName(value = "userName", alternate = "username")
    public String userName;
    @SerializedName(value = "nickNmae", alternate = "nickname")
    public String nickNmae;
    @SerializedName(alternate = {"avatar"}, value = "ico")
    public String ico;
    @SerializedName(value = "phone", alternate = "num")
    public String phone;

    /**
     * An int defaults to 0 when the key is missing, and the trailing note treats 0 as a real
     * status in both lists.
     */
    @SerializedName(value = "relation", alternate = "status")
    public int relation;//如果是在isFans，该字段是0表示是，是2表示相互；在notFans，0表示没有，1表示有

    @Override
    public String toString() {
        return "PRContact{" +
                "name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", userName='" + userName + '\'' +
                ", nickNmae='" + nickNmae + '\'' +
                ", ico='" + ico + '\'' +
                ", phone='" + phone + '\'' +
                ", relation=" + relation +
                '}';
    }
}
