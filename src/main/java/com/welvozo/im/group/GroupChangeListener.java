/*
 * Callback contract for group events. Implementations register with XsyGroupManager, whose
 * dispatch methods call onUserRemoved, onGroupDestroyed, onMemberJoined, onMemberExited and
 * onAutoAcceptInvitationFromGroup while holding the listener list lock.
 */
package com.welvozo.im.group;

import java.util.List;

public interface GroupChangeListener {

    /**
     * When called from XsyGroupManager.onLeaveGroup, groupName arrives as an empty string and
     * groupId has been passed through XsyChatUtils.getUid.
     */
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason);

    void onRequestToJoinAccepted(String groupId, String accepter, String groupName);

    void onRequestToJoinDeclined(String groupId, String decliner, String groupName, String reason);

    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onInvitationAccepted(String groupId, String invitee, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onMuteListAdded(String groupId, List<String> mutes, long muteExpire);

    void onMuteListRemoved(String groupId, List<String> mutes);

    void onAdminAdded(String groupId, String administrator);

    void onAdminRemoved(String groupId, String administrator);

    void onOwnerChanged(String groupId, String newOwner, String oldOwner);

    /**
     * XsyGroupManager passes the group's id exactly as stored on the XsyGroup, without the getUid
     * conversion that removal events use.
     */
    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);

    void onAnnouncementChanged(String groupId, String announcement);

    void onSharedFileAdded(String groupId, String sharedFile);

    void onSharedFileDeleted(String groupId, String fileId);

    //群聊自动接受邀请
    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);
}
