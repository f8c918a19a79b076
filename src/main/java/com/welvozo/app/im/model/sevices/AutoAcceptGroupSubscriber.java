/*
 * Terminal subscriber for GroupListener's auto-accepted invitation chain; it keeps a reference
 * back to that listener and receives each ImGroup fetched for the group.
 */
package com.welvozo.app.im.model.sevices;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.entity.ImGroup;

class AutoAcceptGroupSubscriber extends NextSubscriber<ImGroup> {
    final GroupListener groupListener;

    AutoAcceptGroupSubscriber(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public void dealData(ImGroup aBoolean) {

    }
}
