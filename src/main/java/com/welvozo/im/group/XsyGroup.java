/*
 * Holds one group's client-side state: its id, display name, settings flags, owner, the backing
 * MUC Room and a member list. XsyGroupManager sets only some of these fields, mostly the id, and
 * getGroupFromServer fills in members through setMemebers. The deprecated accessors forward to
 * their current counterparts, so both names read the same fields.
 */
package com.welvozo.im.group;

import java.util.ArrayList;
import java.util.List;

import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;

public class XsyGroup {

    private String groupId;
    private String groupName;
    private String desc;
    private String owner;
    /**
     * These defaults apply until a setter runs: the group is public, members may invite, it is
     * members-only, it holds up to 1000 users and messages are not blocked.
     */
    private boolean isPublic = true;
    private boolean isMemberAllowToInvite = true;
    private boolean isMemberOnly = true;
    private int maxUserCount = 1000;
    private boolean isMsgBlocked = false;
    private Room room;
    /**
     * Created once and never replaced, because setMemebers refills this same list; getMembers
     * therefore never returns null.
     */
    private List<String> memebers = new ArrayList<>();

    public XsyGroup() {
        super();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setMemberAllowToInvite(boolean memberAllowToInvite) {
        isMemberAllowToInvite = memberAllowToInvite;
    }

    public void setMemberOnly(boolean memberOnly) {
        isMemberOnly = memberOnly;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setMsgBlocked(boolean msgBlocked) {
        isMsgBlocked = msgBlocked;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return desc;
    }

    public boolean isPublic() {
        return isPublic;
    }

    @Deprecated
    public boolean isAllowInvites() {
        return isMemberAllowToInvite();
    }

    public boolean isMemberAllowToInvite() {
        return isMemberAllowToInvite;
    }

    @Deprecated
    public boolean isMembersOnly() {
        return isMemberOnly();
    }

    public boolean isMemberOnly() {
        return isMemberOnly;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public boolean isMsgBlocked() {
        return isMsgBlocked;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Returns the live list, not a copy, so any change made through it also changes the group and
     * getMemberCount.
     */
    public List<String> getMembers() {
        return memebers;
    }

    /**
     * The list is cleared first and then filled, so a null or empty argument leaves it empty.
     * Passing two ids after three were set leaves exactly two.
     */
    public synchronized void setMemebers(List<String> memebers) {
        this.memebers.clear();
        if(memebers != null && memebers.size() > 0) {
            this.memebers.addAll(memebers);
        }
    }

    @Deprecated
    public int getAffiliationsCount() {
        return getMemberCount();
    }

    /**
     * Counts the current contents of the member list, so the result is 0 until members are set.
     */
    public int getMemberCount() {
        return getMembers().size();
    }



    @Override
    public String toString() {
        // Falls back to the id when no name is set. That is always the case for groups built by
        // XsyGroupManager, which never calls setGroupName.
        String name = getGroupName();
        if (name == null) {
            return getGroupId();
        } else {
            return name;
        }
    }

    /**
     * 返回管理员列表
     *
     * @return 管理员列表
     */
    public List<String> getAdminList() {
        // Builds a new empty list on each call, so anything added to the result is not kept.
        return new ArrayList<>();
    }

    /**
     * 获取公告
     *
     * @return 群公告
     */
    public String getAnnouncement() {
        return null;
    }

    /**
     * 返回群黑名单列表
     *
     * @return 群用户黑名单
     */
    public List<String> getBlackList() {
        return null;
    }

    /**
     * 群扩展
     * @return 群扩展信息
     */
    public String getExtension() {
        return null;
    }

    /**
     * 返回禁言列表
     *
     * @return 禁言用户列表
     */
    public List<String> getMuteList() {
        return null;
    }

    public String groupSubject() {
        return null;
    }

}
