package com.welvozo.app.mall.bean;

/** A review tab: its label and the review type it asks for. */
public class CommandTitleBean {
    private String name;
    private String value;

    public CommandTitleBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
