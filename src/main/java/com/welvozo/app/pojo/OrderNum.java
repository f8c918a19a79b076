package com.welvozo.app.pojo;

/**
 * Order counts by state.
 */
public class OrderNum {

}
