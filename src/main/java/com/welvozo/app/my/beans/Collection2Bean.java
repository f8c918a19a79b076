/*
 * Wraps a single Collection2Bean_list under the key list, with plain accessors.
 */
package com.welvozo.app.my.beans;

public class Collection2Bean {
    private Collection2Bean_list list;

    public Collection2Bean_list getList() {
        return list;
    }

    public void setList(Collection2Bean_list list) {
        this.list = list;
    }
}
