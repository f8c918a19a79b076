package com.welvozo.app.im.model.entity;

/**
 * A friend request or follow received by the owner: when it came (ms) and whether it was read ("1").
 */
public class AddNewFriends extends Friends {
    public long timestamp;
    public String isRead;

    public AddNewFriends() {
    }
}
