/*
 * Terminal subscriber for GroupListener's group-destroyed chain; it receives the Boolean result of
 * deleting the group from the local store.
 */
package com.welvozo.app.im.model.sevices;

import com.welvozo.app.im.base.NextSubscriber;

class GroupDestroyedSubscriber extends NextSubscriber<Boolean> {
    final GroupListener groupListener;

    GroupDestroyedSubscriber(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public void dealData(Boolean aBoolean) {

    }
}
