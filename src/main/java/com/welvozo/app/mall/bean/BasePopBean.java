package com.welvozo.app.mall.bean;

import java.util.List;

/** A list of filter choices (industries) as the server sends it. */
public class BasePopBean {
    private List<POPBean> data;

    public List<POPBean> getData() {
        return data;
    }
}
