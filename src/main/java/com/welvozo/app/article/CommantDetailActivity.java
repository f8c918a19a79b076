/*
 * Shows one article comment with a paged list of its replies, and lets the user like, reply to or
 * delete the comment and its replies. The comment id arrives as the intent extra "id". On every
 * resume, getData loads the comment header and also restarts the reply list at page one. Each
 * request goes through ArticleApi, is observed on the main thread and is registered with
 * mCompositeDisposable, which onDestroy disposes. The shared page counter and comList drive
 * paging: page 1 replaces the list, later pages append, and successful replies reset page to 1 and
 * reload.
 */
package com.welvozo.app.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 文章评论详情
 */

public class CommantDetailActivity extends BaseActivity {

    /**
     * Filled by CommantDetailActivity_ViewBinding when initView calls ButterKnife.bind; they are
     * null before that call.
     */
    TextView tvTitle;
    CircularImage avatar;
    TextView nickname;
    ImageView dianzan;
    TextView zanNum;
    TextView content;
    TextView wTime;
    TextView commandReply;
    TextView commandDel;
    NoScrollListView findCommandList;
    TextView nodata;
    PullToRefreshLayout refreshView;
    private FindCommandAdapter commandAdapter;
    private FindCommandDialog mDialog;
    /**
     * Id of the comment on screen, read from the intent in onCreate and sent as "id" by getData,
     * getCommandList, addReply, delCom and addZan.
     */
    private String id_2;
    private ArticleApi mApi = new ArticleApi();
    private Gson gson = new Gson();
    /**
     * Comment header from the last successful getData response; it stays null until that response
     * arrives, and addReply, addReplyReply, addZan and the header clicks read it.
     */
    private CommandEntity mInfoBean;
    /**
     * Backing list shared with commandAdapter, which is built on this same list, so it is changed
     * in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<CommandEntity> comList = new ArrayList<>();
    /**
     * Next page to request. It advances only when a response returns a non-empty page, so an empty
     * or failed page leaves it unchanged and the next load-more asks for that page again.
     */
    private int page = 1;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id_2 = getIntent().getStringExtra("id");
        setView(R.layout.activity_findcommantdetail);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used below, since the views are assigned here.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.evaluation_details));

        commandAdapter = new FindCommandAdapter(CommantDetailActivity.this, comList);

        // The adapter reports row index i and action z: 1 likes that reply, 2 opens the dialog in
        // type 1 addressed to that reply's nickname and id, 3 deletes it; any other z does
        // nothing.
        commandAdapter.SetOnClick(new FindCommandAdapter.OnClick() {
            @Override
            public void Onclick(int i, int z) {
                if (z == 1) {  //点赞
                    addZanReply(i,comList.get(i).getId());
                } else if (z == 2) {  //回复
                    // mDialog is assigned further down in initView, which is fine because this
                    // callback only runs on later taps.
                    mDialog.show(1,
                            comList.get(i).getNickname(),
                            comList.get(i).getId());
                } else if (z == 3) {  //删除
                    delRel(i,comList.get(i).getId());
                }
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down starts over at page 1, while load-more keeps page, which already
                // points past the last page loaded.
                page = 1;
                getCommandList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getCommandList();
            }
        });
        findCommandList.setAdapter(commandAdapter);


        mDialog = new FindCommandDialog(CommantDetailActivity.this);
        // The dialog returns either a reply to the comment itself (sendCom) or a reply to a reply
        // carrying that reply's id (sendReply); both close the dialog before sending.
        mDialog.SetSendCom(new FindCommandDialog.SendCom() {
            @Override
            public void sendCom(String content) {
                mDialog.dismiss();
                addReply(content);
            }

            @Override
            public void sendReply(String id,String content) {
                mDialog.dismiss();
                addReplyReply(id,content);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so coming back from another screen refreshes both the header and
        // the first page of replies.
        getData();
    }

    private void getData() {
        // TreeMap keeps the request parameters ordered by key.
        Map<String, Object> map = new TreeMap<>();
        map.put("id", id_2);
        myProgressDialog.show();
        mApi.getCommandDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            // The untyped data object is written back to JSON and parsed again to
                            // turn it into a CommandEntity.
                            mInfoBean = gson.fromJson(gson.toJson(baseEntity.getData()), CommandEntity.class);
                            GlideUtil.showImg(CommantDetailActivity.this, mInfoBean.getLogo(), avatar);
                            nickname.setText(mInfoBean.getNickname());
                            // Sets the unliked icon and color first and switches to the liked look
                            // only when is_ilike is 1, so a reload after unliking shows the
                            // unliked state.
                            dianzan.setImageResource(R.mipmap.wallet_find_nogood);
                            zanNum.setTextColor(0xff666666);
                            if (mInfoBean.getIs_ilike() == 1) {  //0未点赞
                                dianzan.setImageResource(R.mipmap.wallet_find_good);
                                zanNum.setTextColor(0xff4a76d6);
                            }
                            zanNum.setText(mInfoBean.getLike_num()+"");
                            // With replies, e.g. reply_num 3, the button shows "3" followed by the
                            // reply string on a shaded background; with 0 it shows only the reply
                            // string on white.
                            if (mInfoBean.getReply_num()>0) {
                                commandReply.setBackgroundResource(R.drawable.lin_f6f7fa_bg);
                                commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                            } else {
                                commandReply.setBackgroundResource(R.color.white);
                                commandReply.setText(getString(R.string.reply));
                            }
                            // The delete button is hidden by default and shown only when is_i is
                            // 1.
                            commandDel.setVisibility(View.GONE);
                            if (mInfoBean.getIs_i()==1) { //0不是我发布的
                                commandDel.setVisibility(View.VISIBLE);
                            }

                            // w_time is turned into a string by concatenation before AllUtils
                            // formats it for display.
                            wTime.setText(AllUtils.getTimeFormatText(mInfoBean.getW_time() + ""));
                            content.setText(mInfoBean.getContent());

                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
         // This runs right after the detail request is sent, without waiting for it, and restarts
         // from the first page.
         page = 1;
         getCommandList();
    }

    private void getCommandList(){
        Map<String, Object> map = new TreeMap<>();
        map.put("id", id_2);
        map.put("page", page);
        myProgressDialog.show();
        mApi.getCommandReplyList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        // page has not been advanced yet for this response, so it tells whether
                        // this was a refresh or a load-more and which indicator to stop.
                        if (page == 1) {
                            refreshView.refreshFinish(0);
                        } else {
                            refreshView.loadmoreFinish(0);
                        }
                        if (baseEntity.getStatus() == 1) {
                            BaseCommandBean commandBean = gson.fromJson(gson.toJson(baseEntity.getData()), BaseCommandBean.class);
                            List<CommandEntity> infoBeens = commandBean.getData();
                            // Page 1 replaces the list; e.g. if page 2 returns 10 rows they are
                            // appended and page becomes 3.
                            if (page == 1) {
                                comList.clear();
                            }
                            if (infoBeens != null && infoBeens.size() > 0) {
                                page++;
                            }
                            if (infoBeens != null) {
                                comList.addAll(infoBeens);
                            }
                            // Switches between the empty-state text and the list; the adapter is
                            // only notified when rows exist.
                            if (comList == null || comList.size() < 1) {
                                nodata.setVisibility(View.VISIBLE);
                                findCommandList.setVisibility(View.GONE);
                            } else {
                                nodata.setVisibility(View.GONE);
                                findCommandList.setVisibility(View.VISIBLE);
                                commandAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure page is not advanced, so a retry asks for the same page.
                        if (page == 1) {
                            refreshView.refreshFinish(1);
                        } else {
                            refreshView.loadmoreFinish(1);
                        }
                    }
                });

    }

    private void addReply(String content){
        Map<String, Object> map = new TreeMap<>();
        map.put("content", content);
        map.put("id", id_2);
        myProgressDialog.show();
        mApi.addCommandReply(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            // Bumps the header reply count locally rather than refetching the
                            // header, then reloads replies from page 1 so the new reply appears.
                            page=1;
                            mInfoBean.setReply_num(mInfoBean.getReply_num()+1);
                            commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                            getCommandList();
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    private void addReplyReply(String id,String content){
        Map<String, Object> map = new TreeMap<>();
        map.put("content", content);
        map.put("id", id);
        myProgressDialog.show();
        mApi.addCommandReplyReply(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            page=1;
                            // A reply to a reply also counts toward the comment's reply total
                            // shown in the header.
                            mInfoBean.setReply_num(mInfoBean.getReply_num()+1);
                            commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                            getCommandList();
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * Deletes the comment itself and closes the screen on success; it is reached only through the
     * confirmation dialog in onViewClicked.
     */
    private void delCom(){
        Map<String, Object> map = new TreeMap<>();
        map.put("id", id_2);
        myProgressDialog.show();
        mApi.delCommand(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            finish();
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * On success removes row i locally instead of reloading; i is the position captured at tap
     * time, so it must still match comList when the response arrives.
     */
    private void delRel(final int i,String id){
        Map<String, Object> map = new TreeMap<>();
        map.put("id", id);
        myProgressDialog.show();
        mApi.delCommandReply(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            comList.remove(i);
                            initData();
                            commandAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * Toggles the like on the comment itself: on success it flips is_ilike and moves like_num by
     * one, e.g. 4 unliked becomes 5 liked, then recolors the icon and count. Type "remark" targets
     * a comment, while addZanReply sends "reply".
     */
    private void addZan() {
        Map<String, Object> map = new TreeMap<>();
        map.put("type", "remark");
        map.put("id", id_2);  //点赞评论传评论ID
        myProgressDialog.show();
        mApi.getAddArticleLike(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            if (mInfoBean.getIs_ilike() == 0) {
                                mInfoBean.setIs_ilike(1);
                                mInfoBean.setLike_num(mInfoBean.getLike_num() + 1);
                                dianzan.setImageResource(R.mipmap.wallet_find_good);
                                zanNum.setTextColor(0xff4a76d6);
                            } else {
                                mInfoBean.setIs_ilike(0);
                                mInfoBean.setLike_num(mInfoBean.getLike_num() - 1);
                                dianzan.setImageResource(R.mipmap.wallet_find_nogood);
                                zanNum.setTextColor(0xff666666);
                            }
                            zanNum.setText(mInfoBean.getLike_num()+"");
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * Same toggle as addZan but for reply row i; the change is shown by redrawing the adapter
     * instead of setting views directly.
     */
    private void addZanReply(final int i,String id) {
        Map<String, Object> map = new TreeMap<>();
        map.put("type", "reply");
        map.put("id", id);  //点赞回复传回复ID
        myProgressDialog.show();
        mApi.getAddArticleLike(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(CommantDetailActivity.this, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        if (baseEntity.getStatus() == 1) {
                            if (comList.get(i).getIs_ilike() == 0) {
                                comList.get(i).setIs_ilike(1);
                                comList.get(i).setLike_num(comList.get(i).getLike_num() + 1);
                            } else {
                                comList.get(i).setIs_ilike(0);
                                comList.get(i).setLike_num(comList.get(i).getLike_num() - 1);
                            }
                            commandAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * Shared click handler wired by the binding class. Tapping the like count sends a like only
     * when the comment is not already liked, so this path never unlikes; fabiaohuifu opens the
     * dialog in type 0 with no reply target.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.zan_num) {
            if (mInfoBean.getIs_ilike() == 1) {  //0未点赞
                return;
            }
            addZan();
        } else if (id == R.id.command_reply) {
            if (mInfoBean.getReply_num()>0) {
                return;
            }
        } else if (id == R.id.fabiaohuifu) {
            mDialog.show(0,"","");
        } else if (id == R.id.command_del) {
            // Delete asks for confirmation first; only the positive button calls delCom, and
            // cancel just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_this_comment));
            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    delCom();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops pending subscriptions so their callbacks stop reaching this activity
        // after it is destroyed.
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
    }
}
