/*
 * Pairs an id string with a GroupMember, both set once by the constructor.
 */
package com.welvozo.app.im.pojo;

import com.welvozo.app.im.model.entity.GroupMember;

public class RefershGroupUser {

    public String id;
    public GroupMember mGroupMember;

    public RefershGroupUser(String id,GroupMember member ) {
        this.id = id;
        mGroupMember =member;
    }
}
