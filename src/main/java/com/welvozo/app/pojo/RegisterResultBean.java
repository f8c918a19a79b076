package com.welvozo.app.pojo;

/**
 * Answer of a registration.
 */
public class RegisterResultBean {
    public String username;
}
