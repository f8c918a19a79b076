/*
 * Turns each skill call into an HTTP request through a Retrofit-generated service. Every method
 * first passes the caller's map through the inherited getRequest, then sends only that Request's
 * map field as form fields to the matching endpoint. The service's Observable is returned as is,
 * so subscribing and threading are left to the repository layer above.
 */
package com.welvozo.app.my.skill.model.impl;

import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;
import com.welvozo.app.my.skill.model.SkillModeContact;
import com.welvozo.app.my.skill.model.service.SkillSevice;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * @condition: 会拿技能
 */
public class SkillImpl extends BaseImpl implements SkillModeContact {
    /**
     * A field initializer runs after the BaseImpl constructor has finished, so mRetrofit must
     * already be set by the base class at that point or this line fails.
     */
    private SkillSevice mSkillSevice = mRetrofit.create(SkillSevice.class);

    @Override
    public Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map params) {
        // The raw params never reach the service; only the map held by the Request that getRequest
        // builds is sent, so anything the base class adds or changes there goes on the wire.
        Request request = getRequest(params);
        return mSkillSevice.getSkillCenterData(request.map);
    }

    @Override
    public Observable<Result> exchangeAdd(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.exchangeAdd(request.map);
    }

    @Override
    public Observable<Result> delExchange(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.delExchange(request.map);
    }

    @Override
    public Observable<Result> addSkill(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.addSkill(request.map);
    }

    @Override
    public Observable<Result<String>> replyOrDelReplay(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.replyOrDelReplay(request.map);
    }

    @Override
    public Observable<Result> zanOrCancelZan(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.zanOrCancelZan(request.map);
    }

    @Override
    public Observable<Result<String>> commentOrDelComment(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.commentOrDelComment(request.map);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getSkillLists(Map params) {
        Request request = getRequest(params);
        // The two list endpoints are typed to deserialise the payload into a List of SkillBean;
        // the other calls differ only in endpoint and payload type.
        return mSkillSevice.getSkillLists(request.map);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getCanSkillLists(Map params) {
        Request request = getRequest(params);
        return mSkillSevice.getCanSkillLists(request.map);
    }

    @Override
    public Observable<Result> setCanSkillLists(Map params) {
        Request request = getRequest(params);
        // This call only acknowledges; its untyped Result carries no payload type for the caller
        // to read.
        return mSkillSevice.setCanSkillLists(request.map);
    }

}
