package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * Wholesale order parameters: the product id and its spec lines.
 */
public class PushWholesale {
    private String id;
    private List<pushExt> ext;

    public void setId(String id) {
        this.id = id;
    }

    public void setExt(List<pushExt> ext) {
        this.ext = ext;
    }
}
