package com.welvozo.app.mall.bean;

/** Header of an expandable list group. */
public class GroupItemBean {
}
