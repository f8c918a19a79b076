/*
 * Implements the common IM network calls. Each method hands a fixed path and its parameters to
 * RequstData and returns the Observable of the decoded body.
 */
package com.welvozo.app.im.model.net.im_common;

import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.pojo.ShareData;

import io.reactivex.Observable;

import java.util.Map;

public class ImCommonImpl implements ImNetContract.ImCommon {
    @Override
    public Observable<ShareData> getSmsShare() {
        // Always sends type=app and target=android, so the caller passes nothing.
        return RequstData.getResponseBody(ImCommonConstant.C_COMMON_SHARE,
                new String[]{"type", "target"}, new String[]{"app", "android"}, ShareData.class);
    }

    @Override
    public Observable<Boolean> addGroupManager(Map<String, String> list) {
        // The caller's map goes out unchanged as the request parameters.
        return RequstData.getResponseBody(ImCommonConstant.ADD_GROUP_MANAGERS,
                list, Boolean.class);
    }

}
