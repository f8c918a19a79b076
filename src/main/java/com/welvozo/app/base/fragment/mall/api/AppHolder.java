/*
 * Shared int constants: request status values, yes/no flags and distinct codes in the thousands.
 */
package com.welvozo.app.base.fragment.mall.api;

/**
 * 常量类
 */
public class AppHolder {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    /**
     * Set as the status of every successful mall event; it equals ONE and STATU_YES, so compare
     * against this name rather than the bare number.
     */
    public static final int REQUEST_SUCCESS = 1;
    public static final int REQUEST_FAIL = 0;
    public static final int PAGE = 1;
    public static final int STATU_YES = 1;
    public static final int STATU_NO = 0;
    public static final int CHOSE_CITY = 1000;
    public static final int CHOSE_ADDRESS = 1001;
    public static final int SEACH_SHOP = 1002;
    public static final int SEACH_PRODUCT = 2000;


}
