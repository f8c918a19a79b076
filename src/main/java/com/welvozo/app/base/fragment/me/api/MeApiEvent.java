/*
 * Tag strings that show which Me request an EventData on the shared MeBusData came from.
 */
package com.welvozo.app.base.fragment.me.api;

public class MeApiEvent {

    public static final String EVENT_USERINFO = "userinfo";
    public static final String EVENT_LOGISTICS = "logistics";
    public static final String EVENT_ORDERINFO = "orderinfo";

}
