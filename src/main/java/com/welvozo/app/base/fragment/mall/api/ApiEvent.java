/*
 * Event keys that the mall repository puts on each EventData it posts, so listeners on one
 * MallBusData channel can tell which section a result or an error belongs to.
 */
package com.welvozo.app.base.fragment.mall.api;

public class ApiEvent {
    //广告栏
    public static final String EVENT_BANNER = "banner";
    //滚动条
    public static final String EVENT_MALLNOTICE = "mallnotice";
    //新品
    public static final String EVENT_MALLNEW = "mallnew";
    /**
     * Tags the category floor list from getLouceng; the plain category list uses
     * EVENT_MALLONECLASS instead.
     */
    public static final String EVENT_CATEGORY = "category";
    //活动
    public static final String EVENT_MALLACTIVITY = "activity";
    public static final String EVENT_MALLNUM = "mallnum";
    public static final String EVENT_MALLADV = "malladv";
    public static final String EVENT_MALLMENU = "mallmenu";
    public static final String EVENT_MALLONECLASS = "malloneclass";
    public static final String EVENT_CHANGE_CATEGORY = "changecategory";


    public static final String EVENT_MALLYOULIKE = "mallyoulike";
    public static final String EVENT_MALLVIEWPAGEPRODUCT = "mallviewpageproduct";
    public static final String EVENT_CHANGE_VIEWPAGE = "event_change_viewpage";
}
