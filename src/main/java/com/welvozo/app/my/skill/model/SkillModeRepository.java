/*
 * Lazily created singleton that implements the stream contract by forwarding each call unchanged
 * to a SkillImpl it builds for itself. It sits between SkillDataRepository, which subscribes to
 * the returned streams, and SkillImpl, which turns the parameter map into an HTTP request; no
 * method here alters parameters or results.
 */
package com.welvozo.app.my.skill.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;
import com.welvozo.app.my.skill.model.impl.SkillImpl;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SkillModeRepository implements SkillModeContact {

    /**
     * Built once per repository, and since only getInstance constructs this class, a single
     * SkillImpl serves every caller; the field is package-private, so other classes in this
     * package can reach it directly.
     */
    SkillModeContact mSkillModeContact = new SkillImpl();

    private SkillModeRepository() {
    }

    /**
     * volatile is needed for getInstance's double-checked locking to publish a fully built
     * instance to other threads.
     */
    private static volatile SkillModeRepository mModelRepository;

    /**
     * Same pattern as the data repository: an unlocked fast path once set, then a re-check under
     * the class lock before creating.
     */
    public static SkillModeRepository getInstance() {
        if (mModelRepository == null) {
            synchronized (SkillModeRepository.class) {
                if (mModelRepository == null) {
                    mModelRepository = new SkillModeRepository();
                }
            }
        }

        return mModelRepository;
    }

    @Override
    public Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map params) {
        return mSkillModeContact.getSkillCenterData(params);
    }

    @Override
    public Observable<Result> exchangeAdd(Map params) {
        return mSkillModeContact.exchangeAdd(params);
    }

    @Override
    public Observable<Result> delExchange(Map params) {
        return mSkillModeContact.delExchange(params);
    }

    @Override
    public Observable<Result> addSkill(Map params) {
        return mSkillModeContact.addSkill(params);
    }


    @Override
    public Observable<Result<String>> replyOrDelReplay(Map params) {
        return mSkillModeContact.replyOrDelReplay(params);
    }

    @Override
    public Observable<Result> zanOrCancelZan(Map params) {
        return mSkillModeContact.zanOrCancelZan(params);
    }

    @Override
    public Observable<Result<String>> commentOrDelComment(Map params) {
        return mSkillModeContact.commentOrDelComment(params);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getSkillLists(Map params) {
        return mSkillModeContact.getSkillLists(params);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getCanSkillLists(Map params) {
        return mSkillModeContact.getCanSkillLists(params);
    }

    @Override
    public Observable<Result> setCanSkillLists(Map params) {
        return mSkillModeContact.setCanSkillLists(params);
    }

}
