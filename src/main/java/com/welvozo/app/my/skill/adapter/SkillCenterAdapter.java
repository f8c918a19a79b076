/*
 * Renders a feed of skill-exchange posts and lets the signed-in user like, comment on, reply to
 * and delete them. getView binds a recycled ViewHolder, and setData fills it and attaches
 * listeners that open dialogs or popup windows. Those callbacks send a query map through
 * SkillDataRepository. On success they change the same beans held in the shared list, then notify
 * an adapter so the rows redraw from the changed data. Failures go through showErrorResult, and
 * every message reuses one Toast.
 */
package com.welvozo.app.my.skill.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.ui.view.ChatSpan;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.skill.bean.SkillCenterBean;
import com.welvozo.app.my.skill.bean.SkillReplyBean;
import com.welvozo.app.my.skill.model.SkillDataRepository;
import com.welvozo.app.my.view.EmojiTextView;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.AnimatorUtil;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SkillCenterAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SkillCenterBean> mCenterBeanList;
    private Context mContext;
    /**
     * Holds the latest input popup from showReplyPop so that setClearChatPop can close it from
     * outside; the like/comment popup is never stored here.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created on the first message and reused afterwards, so a new message replaces the text of
     * the toast on screen instead of adding another.
     */
    private Toast mToast;
    private InputMethodManager mInputManager;

    private SkillDataRepository mRepository = SkillDataRepository.getInstance();
    private MyProgressDialog mLoading;
    /**
     * Read once in the constructor; its innerAccount is compared with post and comment user ids to
     * decide which delete, reply and comment actions a row offers.
     */
    private Account mLoginAccount;

    private final int TYPE_WORD = 0;
    private final int TYPE_IMG = 1;
    private final int TYPE_VIDEO = 2;
    private final int TYPE_SHARE = 3; //  分享
    /**
     * Column count of the image grid; e.g. 5 images lay out as a row of 3 and a row of 2.
     */
    private final int IMAG_LINE_MAX_NUM = 3;

    public SkillCenterAdapter(Context pContext, List<SkillCenterBean> pCenterBeanList) {
        mContext = pContext;
        mCenterBeanList = pCenterBeanList;
        mLayoutInflater = LayoutInflater.from(mContext);
        mLoginAccount = AppApplication.getInstance().getAccount();
        mLoading = new MyProgressDialog(mContext, mContext.getString(R.string.hold_on));
        // This one manager shows the keyboard after an input popup opens and hides it on send or
        // dismiss.
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getCount() {
        return mCenterBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean held in the list itself, so setData and its callbacks change the object
        // the list holds.
        return mCenterBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a new row is inflated; a recycled row takes its
        // holder back from the view tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.skill_center_item, null);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.canSkillGridview = (NoScrollGridView) convertView.findViewById(R.id.can_skill_gridview);
            holder.wantSkillGridview = (NoScrollGridView) convertView.findViewById(R.id.want_skill_gridview);
            holder.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
            holder.xian = convertView.findViewById(R.id.xian);
            holder.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
            holder.pop = (ImageView) convertView.findViewById(R.id.pop);
            holder.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.content = (EmojiTextView) convertView.findViewById(R.id.content);
            holder.w_time = (TextView) convertView.findViewById(R.id.w_time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.del_tv = (TextView) convertView.findViewById(R.id.del_tv);
            holder.position=(TextView)convertView.findViewById(R.id.position);
            holder.gridviewimg = (NoScrollGridView) convertView.findViewById(R.id.gridviewimg);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Binding runs for new and recycled rows alike, so setData must reset every view and
        // listener it touches for the current post.
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        SkillCenterBean centerBean = (SkillCenterBean) getItem(position);
        String avatar = centerBean.avatar;
        GlideUtil.showImg(mContext, avatar, holder.avatar);
        holder.nickname.setText(centerBean.nickname);
        holder.w_time.setText(AllUtils.times(centerBean.w_time));
        // Only an exact empty string hides the text. Otherwise the remark is set and then replaced
        // with the output of ChatSpan.checkContent, whose callback may pass a matched value to
        // QrCodeUtils.parseQrCode.
        if ("".equals(centerBean.remark)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(centerBean.remark);
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (key, value) -> {

                if ("http" == key) {
                    QrCodeUtils qrCodeUtils = QrCodeUtils.createInstance(mContext);
                    qrCodeUtils.parseQrCode(value);
                }
            }));
        }
        // Listeners are attached again on each bind and capture this row's bean, so a recycled row
        // acts on the post it now shows.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvateClick(centerBean);
            }
        });

        /**
         * 加载擅长
         */
        SkillColorAdapter canAdapter = new SkillColorAdapter(mContext, centerBean.skill_goodat,
                R.array.skill_can_colors);
        // A new color adapter is built on every bind; the can-do and want-to-learn grids get
        // different color array resources for their skill lists.
        holder.canSkillGridview.setAdapter(canAdapter);

        /**
         * 加载想学
         */
        SkillColorAdapter wantAdapter = new SkillColorAdapter(mContext, centerBean.skill_want,
                R.array.skill_want_colors);
        holder.wantSkillGridview.setAdapter(wantAdapter);

        // Only the post's author sees the delete control. The listener is cleared in the other
        // branch so that a recycled row cannot delete a post it no longer shows.
        if (mLoginAccount.innerAccount.equals(centerBean.user_id)) {
            holder.del_tv.setVisibility(View.VISIBLE);
            holder.del_tv.setOnClickListener(v -> onDel(centerBean));
        } else {
            holder.del_tv.setVisibility(View.GONE);
            holder.del_tv.setOnClickListener(null);
        }

        // 加载图片九宫格
           List<String> image = centerBean.image;
        //判断图片的条数进行显示
        if (image != null && image.size() > 0) {
            int imgNum = image.size();
            holder.gridviewimg.setVisibility(View.VISIBLE);
            holder.gridviewimg.setNumColumns(IMAG_LINE_MAX_NUM);
            // 过滤空图片
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < image.size(); i++) {
                String img = image.get(i);
                if(!TextUtils.isEmpty(img)){
                    imgs.add(image.get(i));
                }
            }

            SkillCenterImgAdapter imgAdapter = new SkillCenterImgAdapter(mContext, imgs);
            holder.gridviewimg.setAdapter(imgAdapter);
            // The handler gets the grid itself so that it can measure where each cell is on screen
            // when a cell is tapped.
            holder.gridviewimg.setOnItemClickListener(new ImgOnItemClick(holder.gridviewimg, imgs));
        } else {
            holder.gridviewimg.setVisibility(View.GONE);
        }
        List<String> thumbsup = centerBean.thumbsup;
        if (null != thumbsup && thumbsup.size() > 0) {// 加载赞
            int size = thumbsup.size();
            holder.zanall.setVisibility(View.VISIBLE);
            String zanContent = "";
            // Names are joined with a comma after each one, and the last comma is cut off; e.g.
            // [A, B] builds "A,B," and shows "A,B". The size check guarantees there is a comma to
            // remove.
            for (int i = 0; i < size; i++) {
                zanContent += thumbsup.get(i) + ",";
            }
            holder.zan.setText(zanContent.substring(0, zanContent.length() - 1));
        } else {
            holder.zanall.setVisibility(View.GONE);
        }

        List<SkillReplyBean> comment = centerBean.comment;
        if (null == comment || comment.size() <= 0) {
            holder.listview.setVisibility(View.GONE);
        } else {// 加载评论
            holder.listview.setVisibility(View.VISIBLE);
            SkillCenterReplyAdapter replyAdapter = new SkillCenterReplyAdapter(mContext, comment);
            holder.listview.setAdapter(replyAdapter);
            // A tapped comment is handled by ownership. If the signed-in user wrote that comment,
            // deletion is offered. Otherwise a reply popup opens, but only if the user wrote the
            // post. Any other tap does nothing.
            holder.listview.setOnItemClickListener((AdapterView<?> parent, View view, int replyPosition, long id) -> {
                SkillReplyBean skillReplyBean = comment.get(replyPosition);
                // 判断当前回复是自己发出还是对方发出
                if (mLoginAccount.innerAccount.equals(skillReplyBean.user_id)) {
                    showDelReplyAlert(() -> {
                                // 删除评论
                                if (skillReplyBean.type == 1) {// 删除评论
                                    Map<String, String> queryMap = new HashMap<>();
                                    queryMap.put("flag", "0");// 取消评论
                                    queryMap.put("comment_id", skillReplyBean.comment_id);// 要回复的评论id
                                    mRepository.commentOrDelComment(queryMap, result -> {
                                        if (null != result && result.isSuccess()) {
                                            // comment is the same list replyAdapter shows, so
                                            // removing from it and notifying only that inner
                                            // adapter updates the comment list without rebinding
                                            // the whole row.
                                            comment.remove(skillReplyBean);
                                            replyAdapter.notifyDataSetChanged();
                                            showMsg(R.string.skill_exchange_del_success);
                                        } else {
                                            showErrorResult(result);
                                        }
                                    });
                                } else if (skillReplyBean.type == 2) {// 删除回复
                                    Map<String, String> queryMap = new HashMap<>();
                                    queryMap.put("flag", "0");// 删除回复
                                    queryMap.put("reply_id", skillReplyBean.comment_id);// 要回复的评论id
                                    mRepository.replyOrDelReplay(queryMap, result -> {
                                        if (null != result && result.isSuccess()) {
                                            comment.remove(skillReplyBean);
                                            replyAdapter.notifyDataSetChanged();
                                            showMsg(R.string.skill_exchange_del_success);
                                        } else {
                                            showErrorResult(result);
                                        }
                                    });
                                }
                            }
                    );
                } else if (mLoginAccount.innerAccount.equals(centerBean.user_id)) {
                    // true selects the reply hint, which is filled in with the nickname of the
                    // comment's author.
                    showReplyPop(
                            view,
                            true,
                            skillReplyBean.nickname,
                            (inputContent) -> {
                                // 回复评论
                                Map<String, String> queryMap = new HashMap<>();
                                queryMap.put("flag", "1");// 增加回复
                                queryMap.put("comment_id", skillReplyBean.comment_id);// 要回复的评论id
                                queryMap.put("content", inputContent);// 回复内容
                                mRepository.replyOrDelReplay(queryMap, result -> {

                                    if (null != result && result.isSuccess()) {
                                        // On success the reply is built locally rather than
                                        // reloaded. It is type 2, its author is the signed-in
                                        // account, its target is the commenter, and its id comes
                                        // from the result data, so it can later be deleted by that
                                        // id.
                                        SkillReplyBean reply_bean = new SkillReplyBean();
                                        reply_bean.type = 2;
                                        reply_bean.content = inputContent;
                                        reply_bean.user_id = mLoginAccount.innerAccount;
                                        reply_bean.nickname = mLoginAccount.nickName;
                                        reply_bean.to_nickanme = skillReplyBean.nickname;
                                        reply_bean.comment_id = result.getData();
                                        comment.add(reply_bean);
                                        replyAdapter.notifyDataSetChanged();

                                        showMsg(R.string.skill_exchange_reply_success);
                                    } else {
                                        showErrorResult(result);
                                    }
                                });
                            });
                }
            });
        }
        // This runs after the like and comment visibility above is set. The small triangle shows
        // when either part is visible, and the divider shows only when both are.
        if (holder.zanall.getVisibility() == View.VISIBLE || holder.listview.getVisibility() == View.VISIBLE) {
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (holder.zanall.getVisibility() == View.VISIBLE && holder.listview.getVisibility() == View.VISIBLE) {
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = mContext.getString(R.string.skill_center_zan);
                // The label matches the current like state, and the like callback reads
                // is_thumbs_up again when tapped to choose cancel (flag 0) or add (flag 1).
                string = centerBean.is_thumbs_up == 1 ? mContext.getString(R.string.skill_center_cancel_zan)
                        : mContext.getString(R.string.skill_center_zan);
                showZanReplyPop(view, string,
                        () -> {
                            // 点赞
                            Map<String, String> queryMap = new HashMap<>();
                            if (centerBean.is_thumbs_up == 1) { // 取消赞
                                queryMap.put("flag", "0");
                                queryMap.put("skill_exchange_id", centerBean.id);
                                mRepository.zanOrCancelZan(queryMap, result -> {
                                    if (result != null && result.isSuccess()) {
                                        // The local likes and flag are changed to match the
                                        // server, with the user's nickname as the entry removed or
                                        // added. Then the whole adapter is notified so the like
                                        // line redraws.
                                        centerBean.thumbsup.remove(mLoginAccount.nickName);
                                        centerBean.is_thumbs_up = 0;
                                        notifyDataSetChanged();
                                    } else {
                                        showErrorResult(result);
                                    }
                                });
                            } else {
                                queryMap.put("flag", "1");
                                queryMap.put("skill_exchange_id", centerBean.id);
                                mRepository.zanOrCancelZan(queryMap, result -> {
                                    if (result != null && result.isSuccess()) {
                                        // A post with no likes may have a null list, so one is
                                        // created before the nickname is added.
                                        if (centerBean.thumbsup == null) {
                                            centerBean.thumbsup = new ArrayList<>();
                                        }
                                        centerBean.thumbsup.add(mLoginAccount.nickName);
                                        centerBean.is_thumbs_up = 1;
                                        notifyDataSetChanged();
                                    } else {
                                        showErrorResult(result);
                                    }
                                });
                            }
                        },
                        centerBean.nickname,
                        (inputContent) -> {
                            // 评论
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("flag", "1"); // 增加评论
                            queryMap.put("skill_exchange_id", centerBean.id); // 技能交换id
                            queryMap.put("content", inputContent);  // 回复内容
                            mRepository.commentOrDelComment(queryMap, result -> {
                                if (result != null && result.isSuccess()) {
                                    // The new comment is built locally as type 1, aimed at the
                                    // post's author, and gets the id returned in the result data.
                                    SkillReplyBean replyBean = new SkillReplyBean();
                                    replyBean.type = 1;
                                    replyBean.content = inputContent;
                                    replyBean.user_id = mLoginAccount.innerAccount;
                                    replyBean.nickname = mLoginAccount.nickName;
                                    replyBean.to_nickanme = centerBean.nickname;
                                    replyBean.comment_id = result.getData();
                                    // The first comment on a post may find a null list, so one is
                                    // created before the comment is added; the adapter refresh
                                    // then makes the comment list visible.
                                    if (centerBean.comment == null) {
                                        centerBean.comment = new ArrayList<>();
                                    }
                                    centerBean.comment.add(replyBean);
                                    showMsg(R.string.skill_exchange_comment_success);
                                    notifyDataSetChanged();
                                } else {
                                    showErrorResult(result);
                                }
                            });
                        }
                );
            }
        });
    }

    private void onAvateClick(SkillCenterBean centerBean) {
        // Builds a Chat from the author's user id and nickname and hands it, with a fragment class
        // name, to ActivityRouter.startPContentActivity.
        Chat chat = new Chat(0, centerBean.user_id, centerBean.nickname);
        ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.detial.single.DetailFragment", chat);
    }

    /**
     * 确认后删除自己发布的技能交换
     */
    private void onDel(SkillCenterBean pBean) {
        // The dialog closes before the request is sent. Only on success is the bean removed from
        // the shared list and the adapter refreshed; on failure the post stays and an error toast
        // shows.
        MyAlertDialog dialog = new MyAlertDialog(mContext, mContext.getString(R.string.skill_center_del_alert));
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                String id = pBean.id;// 技能id
                Map<String, String> queryMap = new HashMap<>();
                queryMap.put("skill_exchange_id", pBean.id);
                mRepository.delExchange(queryMap, result -> {
                    if (result != null && result.isSuccess()) {
                        showMsg(R.string.skill_exchange_del_success);
                        mCenterBeanList.remove(pBean);
                        notifyDataSetChanged();
                    } else {
                        showErrorResult(result);
                    }
                });
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 当删除自己对别人发出的评论时，显示确认弹框
     */
    public interface DelReplyConfirm {
        void onConfirm();
    }

    /**
     * 展示删除回复确认操作
     */
    private void showDelReplyAlert(DelReplyConfirm confirm) {
        MyAlertDialog dialog = new MyAlertDialog(mContext, mContext.getString(R.string.skill_center_del_reply_alert));
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // onConfirm only starts the request; its result arrives in the repository callback
                // that the caller set up.
                confirm.onConfirm();
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the child views of one row so that a recycled row can be rebound without searching the
     * view tree again.
     */
    private class ViewHolder {
        private TextView nickname;
        private NoScrollGridView canSkillGridview;
        private NoScrollGridView wantSkillGridview;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private EmojiTextView content;
        private TextView w_time;
        private ImageView img;
        private ImageView avatar;
        private TextView del_tv;
        private TextView position;
        private NoScrollGridView gridviewimg;
    }

    /**
     * On a tap, records the on-screen position and size of each grid cell and starts Photo with
     * the image list, the tapped index and those bounds.
     */
    private class ImgOnItemClick implements AdapterView.OnItemClickListener {

        private NoScrollGridView gridviewimg;
        private List<String> imgs;

        private ImgOnItemClick(NoScrollGridView gridviewimg, List<String> imgs) {
            this.gridviewimg = gridviewimg;
            this.imgs = imgs;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<LocationBean> locationlist = new ArrayList<>();
            LocationBean locationbean;
            int size = imgs.size();
            for (int i = 0; i < size; i++) {
                locationbean = new LocationBean();
                int[] location = new int[2];
                // Child i of the grid is paired with imgs index i, so the bounds list lines up
                // with the images passed in the same intent.
                View gridVietItem = gridviewimg.getChildAt(i);
                gridVietItem.getLocationOnScreen(location);
                locationbean.setLocationX(location[0]);
                locationbean.setLocationY(location[1]);
                locationbean.setWidth(gridVietItem.getWidth());
                locationbean.setHeight(gridVietItem.getHeight());
                locationlist.add(locationbean);
            }

            Intent intent = new Intent(mContext, Photo.class);
            // setData always builds imgs as an ArrayList, so this cast holds for handlers created
            // there.
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    public interface ZanCallBack {
        /**
         * Runs the like or unlike action that setData chose when the like button in the popup is
         * tapped.
         */
        void onClick();
    }

    /**
     * 技能输入回调
     */
    public interface InputCallBack {
        /**
         * Receives only non-empty text, because the send handler in showReplyPop checks for empty
         * input first.
         */
        void getInputContent(String content);
    }

    /**
     * Lets the host close the input popup; it does nothing if no popup was opened or the popup is
     * already closed.
     */
    public void setClearChatPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * @param view         点击源
     * @param isRemember   是否为回复评论
     * @param name         评论给谁
     * @param inputCallBack 评论内容回调
     */
    private void showReplyPop(View view, boolean isRemember, String name, InputCallBack inputCallBack) {
        // Every call builds a new focusable popup that fills the window's width, shows it at the
        // bottom of the window, and replaces the one held in mPopupWindow.
        View layout = mLayoutInflater.inflate(R.layout.pinglun_pop, null);
        final EditText editText = (EditText) layout.findViewById(R.id.chattext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE); // 修改回车键功能
        editText.requestFocus();
        if (isRemember) {
            // The hint is a format string filled in with the nickname, so the reply and comment
            // hints name who the text goes to.
            editText.setHint(String.format(mContext.getString(R.string.skill_center_reply_hint), name));
        } else {
            editText.setHint(String.format(mContext.getString(R.string.skill_center_comment_hint), name));
        }
        final Button go = (Button) layout.findViewById(R.id.go);
        mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        mPopupWindow.setAnimationStyle(R.style.dialogAnim);
        // The popup needs a background drawable for outside touches to dismiss it; a transparent
        // one adds no visible frame.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // 设置可以获取焦点，否则弹出菜单中的EditText是无法获取输入的
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        // 添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.d("xucc", "pop ondismiss");
                mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
        // The keyboard is requested 300 ms later on a Timer thread, after showAtLocation has run;
        // the timer cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 300);
        // 监听文本框内容变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    go.setEnabled(false);

                } else {
                    go.setEnabled(true);
                }
            }
        });

        // Sends the text to the callback first, then hides the keyboard and closes the popup; the
        // dismiss listener hides the keyboard a second time.
        go.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showMsg(R.string.skill_center_reply_error);
                return;
            }
            inputCallBack.getInputContent(content);
            mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            mPopupWindow.dismiss();
        });
    }

    /**
     * 弹出点赞和评论的视图
     */
    private void showZanReplyPop(View view, String zanCotent, ZanCallBack zanCallBack, String name, InputCallBack inputCallBack) {

        // A second, non-stored popup with like and comment buttons opens beside the tapped icon;
        // choosing comment closes it and opens the input popup.
        View layout = mLayoutInflater.inflate(R.layout.skill_center_zan__pop, null);
        TextView zan = (TextView) layout.findViewById(R.id.zan);
        ImageView xin=(ImageView)layout.findViewById(R.id.xinimg);
        PopupWindow popupWindow2 = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setAnimationStyle(R.style.friendcircleeditpop);
        // 设置背景图片，不能在布局中设置，要通过代码来设置
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setTouchable(true);

        popupWindow2.update();
        // 获得位置
        int[] location = new int[2];
        // 获得控件在屏幕上的位置
        view.getLocationOnScreen(location);
        // The popup opens 130 dp to the left of the icon, level with its top; e.g. an icon at
        // x=900 px at density 3 puts the popup at x=900-390=510.
        int zanAndRemember = AllUtils.dip2px(mContext, 130);
        popupWindow2.showAtLocation(view, 0, location[0] - zanAndRemember, location[1]);

        zan.setText(zanCotent);

        /**
         * 点赞
         */
        layout.findViewById(R.id.dianzan).setOnClickListener(v -> {
            // The heart animation and the like action run only when a callback was given; the
            // popup closes in both cases.
            if (null != zanCallBack) {
                AnimatorUtil.setScalse(xin);
                zanCallBack.onClick();
            }
            popupWindow2.dismiss();
        });

        /**
         * 评论
         */
        layout.findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This popup closes before the input popup opens, so only one is on screen. false
                // selects the comment hint, filled in with the post author's nickname.
                popupWindow2.dismiss();
                showReplyPop(v, false, name, inputCallBack);
            }
        });
    }


    private void showMsg(int pResID) {
        // Looks up a string resource and shows it through the shared toast.
        showResult(mContext.getString(pResID));
    }

    private void showResult(String message) {
        if (null == mToast) {
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    private void showErrorResult(Result pResult) {
        // A null result or empty info text falls back to the generic unknown-error string;
        // otherwise the info text from the result is shown.
        if (null == pResult || TextUtils.isEmpty(pResult.getInfo())) {
            showResult(mContext.getString(R.string.error_unknow));
        } else {
            showResult(pResult.getInfo());
        }
    }
}
