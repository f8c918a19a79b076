package com.welvozo.app.pojo;

/**
 * A bank the user can bind a card of.
 */
public class Bank {
    private String id;

    public String getId() {
        return id;
    }
    private String name;

    public String getName() {
        return name;
    }
}
