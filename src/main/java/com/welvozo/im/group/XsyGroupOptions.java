/*
 * Mutable settings passed to XsyGroupManager.createGroup, defaulting to 200 users, owner-only
 * invites and no invite confirmation.
 */
package com.welvozo.im.group;

public class XsyGroupOptions {
    public XsyGroupManager.EMGroupStyle style;
    public String extField;
    public int maxUsers;
    public boolean inviteNeedConfirm;
    public XsyGroupOptions(){
        super();
        maxUsers = 200;
        style = XsyGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
        inviteNeedConfirm = false;
    }
}
