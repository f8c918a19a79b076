/*
 * Plain holder for one selectable list row: id, text and checked state.
 */
package com.welvozo.app.base.model;

public class RadioListItemBean {
    public String id;
    public String content;
    public boolean checked;
}
