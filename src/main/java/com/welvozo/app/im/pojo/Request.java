/*
 * Holds arg and sign from the constructor; map stays null until assigned.
 */
package com.welvozo.app.im.pojo;

import java.util.Map;

public class Request {
    public String    arg;
    public String    sign;
    public Map<String,Object> map;

    public Request(String arg, String sign) {
        this.arg  = arg;
        this.sign = sign;
    }
}
