package com.welvozo.app.mall.bean;

/** Distance answer for offline shops. */
public class OfflineJuliBean {
}
