/*
 * Wraps one chat input-panel action code, from 0x00 (photo) to 0x07 (video), in an object. The
 * constructor stores the code without checking it, and getType returns it.
 */
package com.welvozo.app.im.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConversionFunction {

    //拍照
    public static final int FUNCTION_CPICTURE =0x00;
    //相册
    public static final int FUNCTION_PIC_PICTURE =0x01;

    //定位
    public static final int FUNCTION_LOCALCTION =0x02;

    //转账
    public static final int FUNCTION_TRANSFER =0x03;
    //红包
    public static final int FUNCTION_ENVELOPES =0x04;
    //文件
    public static final int FUNCTION_FILE =0x05;
    //语音
    public static final int FUNCTION_VOICE =0x06;
    //视频
    public static final int FUNCTION_VEDIO =0x07;
    /**
     * Kept only in source and lists no values; it marks the constructor parameter but does not
     * limit it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Function{

    }

    @Override
    public String toString() {
        return "ConversionFunction{" +
                "type=" + type +
                '}';
    }

    private int type ;

    public ConversionFunction(@Function int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
