/*
 * Gson maps the JSON keys truename, idcard and img_idcard to the fields trueName, cardNo and
 * imgCard through @SerializedName. Renaming a Java field therefore does not change the JSON it
 * reads or writes.
 */
package com.welvozo.app.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Real-name check data: name, ID card number and ID card picture.
 */
public class ApproveInfo {
    @SerializedName("truename")
    private String trueName;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
    @SerializedName("idcard")
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    @SerializedName("img_idcard")
    private String imgCard;

    public String getImgCard() {
        return imgCard;
    }

    public void setImgCard(String imgCard) {
        this.imgCard = imgCard;
    }
}
