/*
 * Callback-facing entry point for the skill requests, shared as one lazily created instance. Each
 * method gets the matching Observable from the SkillModeRepository singleton and hands it, with
 * the caller's consumer, to the inherited toSubscribe, so callers never handle streams themselves.
 * Parameters pass through unchanged, and the model repository is fetched once, in the private
 * constructor, then reused by every request method.
 */
package com.welvozo.app.my.skill.model;

import com.welvozo.app.base.model.DataRepositoryBase;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.my.skill.bean.SkillBean;
import com.welvozo.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class SkillDataRepository extends DataRepositoryBase implements SkillDataContact {
    private final String TAG = "FLoginDataRepository";
    private SkillModeRepository mRepository;

    private SkillDataRepository() {
        mRepository = SkillModeRepository.getInstance();
    }

    /**
     * volatile so that a thread which sees a non-null reference also sees a fully constructed
     * object; the double-checked locking in getInstance depends on this.
     */
    private static volatile SkillDataRepository mDataRepository;

    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static SkillDataRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (SkillDataRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new SkillDataRepository();
                }
            }
        }

        return mDataRepository;
    }


    @Override
    public void getSkillCenterData(Map params, Consumer<Result<SkillCenterDataBean>> consumer) {
        // How the Observable is scheduled and how errors reach the consumer is decided by
        // toSubscribe in DataRepositoryBase, not here.
        toSubscribe(mRepository.getSkillCenterData(params), consumer);
    }

    @Override
    public void exchangeAdd(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.exchangeAdd(params), consumer);
    }

    @Override
    public void delExchange(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.delExchange(params), consumer);
    }

    @Override
    public void addSkill(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.addSkill(params), consumer);
    }

    @Override
    public void replyOrDelReplay(Map params, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.replyOrDelReplay(params), consumer);
    }


    @Override
    public void zanOrCancelZan(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.zanOrCancelZan(params), consumer);
    }

    @Override
    public void commentOrDelComment(Map params, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.commentOrDelComment(params), consumer);
    }

    @Override
    public void getSkillLists(Map params, Consumer<Result<List<SkillBean>>> consumer) {
        toSubscribe(mRepository.getSkillLists(params), consumer);
    }

    @Override
    public void getCanSkillLists(Map params, Consumer<Result<List<SkillBean>>> consumer) {
        toSubscribe(mRepository.getCanSkillLists(params), consumer);
    }

    @Override
    public void setCanSkillLists(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.setCanSkillLists(params), consumer);
    }

}
