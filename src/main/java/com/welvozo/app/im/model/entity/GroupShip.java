/*
 * Holds one group-to-friend link as a row id plus the two ids as strings, read and written only
 * through its getters and setters.
 */
package com.welvozo.app.im.model.entity;

/**
 * Links a group to a friend (GROUP_SHIP table).
 */
public class GroupShip {
    private Long id;
    private String groupId;
    private String friendsId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFriendsId() {
        return friendsId;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }
}
