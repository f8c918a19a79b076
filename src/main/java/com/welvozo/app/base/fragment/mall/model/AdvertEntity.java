/*
 * Carries one advert's picture and tap target. It is Serializable, so a whole entity can travel in
 * an Intent extra or a Bundle. Only the five-argument constructor sets logo, and it copies logo
 * into image too. Code that draws getImage, such as MallBannermenuRecAdapter, therefore shows the
 * logo for entries built that way.
 */
package com.welvozo.app.base.fragment.mall.model;

import java.io.Serializable;

/**
 * An advert or banner picture, and where a tap goes (link_in, link_objid, url; see AdClickUtil).
 */
public class AdvertEntity implements Serializable {
    private String name;
    private String image;
    private String logo;
    private String url;
    private String link_in;
    private String link_objid;

    public AdvertEntity() {
    }

    /**
     * Image-only entries leave name, logo and every link field null.
     */
    public AdvertEntity(String image) {
        this.image = image;
    }

    public AdvertEntity(String name, String logo, String url, String link_in, String link_objid) {
        this.name = name;
        this.logo = logo;
        // For example, logo "a.png" also gives image "a.png". A later setImage changes image only,
        // and logo keeps its value.
        this.image = logo;
        this.url = url;
        this.link_in = link_in;
        this.link_objid = link_objid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink_in() {
        return link_in;
    }

    public void setLink_in(String link_in) {
        this.link_in = link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }

    public void setLink_objid(String link_objid) {
        this.link_objid = link_objid;
    }

    @Override
    public String toString() {
        // logo is left out, so this text does not show when logo and image differ.
        return "AdvertEntity{name='" + name + "', image='" + image + "', url='" + url + "', link_in='" + link_in
                + "', link_objid='" + link_objid + "'}";
    }
}
