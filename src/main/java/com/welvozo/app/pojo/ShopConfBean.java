/*
 * Holds one int flag, read through its getter only.
 */
package com.welvozo.app.pojo;

/**
 * Shop configuration flags.
 */
public class ShopConfBean {
    private int is_enable_mmverify;

    public int getIs_enable_mmverify() {
        return is_enable_mmverify;
    }
}
