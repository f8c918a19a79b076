/*
 * Terminal subscriber for GroupListener's member-joined chain; it keeps a reference to that
 * listener and receives each refreshed ImGroup.
 */
package com.welvozo.app.im.model.sevices;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.entity.ImGroup;

class MemberJoinedGroupSubscriber extends NextSubscriber<ImGroup> {
    final GroupListener groupListener;

    MemberJoinedGroupSubscriber(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public void dealData(ImGroup aBoolean) {

    }
}
