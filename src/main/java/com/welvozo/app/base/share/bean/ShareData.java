package com.welvozo.app.base.share.bean;

/**
 * Share data from the server: the chat's ShareData (title, content, logo, link under "url",
 * qrcode) plus the share kind, the shared row and the share background picture.
 */
public class ShareData extends com.welvozo.app.im.pojo.ShareData {
    public int type;
    public String leixing;
    public String data_id;
    public String data_table;
    public String bg_app_share;

    public String getUrl() {
        return link;
    }
}
