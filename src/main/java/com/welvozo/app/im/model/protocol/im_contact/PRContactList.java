/*
 * Gson model of the contact-match reply, split into two PRContact lists. A list stays null when
 * its key is absent.
 */
package com.welvozo.app.im.model.protocol.im_contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PRContactList {

    @SerializedName(value = "firends", alternate = "isFans")
    public List<PRContact> firends;
    @SerializedName(value = "fansAble", alternate = "notFans")
    public List<PRContact> fansAble;

}
