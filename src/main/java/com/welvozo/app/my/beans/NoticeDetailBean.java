/*
 * Holds one record's id, title, content and two time strings as public fields.
 */
package com.welvozo.app.my.beans;

/**
 *    desc   : 公告详情
 */
public class NoticeDetailBean {
    public String u_time;
    public String title;
    public String w_time;
    public String content;
    public String id;
}
