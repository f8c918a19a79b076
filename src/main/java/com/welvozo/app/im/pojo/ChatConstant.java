/*
 * Holds shared string keys; as interface fields they are implicitly public, static and final.
 */
package com.welvozo.app.im.pojo;

public interface ChatConstant {
    /**
     * 收到添加新朋友的username
     */
    String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 收到添加群组的username
     */
    String GROUP_USERNAME = "item_groups";
    String ACCOUNT_REMOVED = "account_removed";
}
