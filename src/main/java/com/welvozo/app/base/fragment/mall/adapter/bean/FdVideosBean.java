/*
 * Plain holder for a video's name, image and play address.
 */
package com.welvozo.app.base.fragment.mall.adapter.bean;

public class FdVideosBean {
    public String name;
    public String img;
    public String playUrl;
}
