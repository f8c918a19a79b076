/*
 * Generic event-bus payload: a tag plus either a status with typed data, or a text message.
 */
package com.welvozo.app.base.model;

/**
 * 事件总线传递的数据统一封装
 *
 */

public class EventData<T> {

    // 标记
    public String tag;

    // 数据
    public T data;

    // 状态
    public int status;

    public String info;

    public EventData(String tag, int status, T data) {
        this.status = status;
        this.data = data;
        this.tag = tag;
    }

    /**
     * This form leaves status at 0 and data null.
     */
    public EventData(String tag, String info) {
        this.info = info;
        this.tag = tag;
    }
}
