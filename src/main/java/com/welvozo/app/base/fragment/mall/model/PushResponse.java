/*
 * Holds a push reply as four public fields, read directly with no accessors.
 */
package com.welvozo.app.base.fragment.mall.model;

public class PushResponse {
    public int code;
    public String info;
    public long date;
    public String method;
}
