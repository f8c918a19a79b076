package com.welvozo.app.mall.bean;

/** A shop group of the cart as the cart service returns it. */
public class ShoppingCarBean {
}
