/*
 * Event holding a position and a share target type, 0 or 1 as defined by the constants below.
 */
package com.welvozo.app.im.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareNotice {

    public int postion ;
    public int type;

    public static final int WEIXIN =0x00;
    public static final int QQ =0x01;

    /**
     * Kept only in source and lists no values, so the constructor accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareNoticeType{

    }

    public ShareNotice(int postion, @ShareNoticeType int type) {
        this.postion = postion;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShareNotice{" +
                "postion=" + postion +
                ", type=" + type +
                '}';
    }
}
