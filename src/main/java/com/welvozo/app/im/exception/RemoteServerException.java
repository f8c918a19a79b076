/*
 * Checked exception with a message, an optional int code and a public Object payload. The
 * one-argument constructor leaves the code at 0.
 */
package com.welvozo.app.im.exception;

public class RemoteServerException extends Exception {
    public Object mData;
    private int mCode;

    public int getCode() {
        return mCode;
    }

    public RemoteServerException(String message) {
        super(message);
    }


    public RemoteServerException(String message, int code) {
        super(message);
        mCode = code;
    }
}
