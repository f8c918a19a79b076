/*
 * Gson model of share content: a link, a QR code, a logo, a title and body text.
 */
package com.welvozo.app.im.pojo;

import com.google.gson.annotations.SerializedName;

public class ShareData {
    /**
     * The JSON key is "url". The other fields bind by their own names only.
     */
    @SerializedName("url")
    public String link;
    public String qrcode;
    public String logo;
    public String title;
    public String content;
    @Override
    public String toString() {
        return "ShareData{" +
                "link='" + link + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
