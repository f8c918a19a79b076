package com.welvozo.app.base.fragment.mall.model;

/**
 * A navigation icon: name, logo, and where a tap goes (link_in, link_objid, url; see AdClickUtil).
 */
public class NavBean {
    private String name;
    private String logo;
    private String url;
    private String link_in;
    private String link_objid;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getLink_in() {
        return link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }
}
