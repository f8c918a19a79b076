/*
 * Terminal subscriber for GroupListener's user-removed chain, receiving the Boolean result of
 * deleting the group locally.
 */
package com.welvozo.app.im.model.sevices;

import com.welvozo.app.im.base.NextSubscriber;

class UserRemovedSubscriber extends NextSubscriber<Boolean> {
    final GroupListener groupListener;

    UserRemovedSubscriber(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public void dealData(Boolean aBoolean) {

    }
}
