/*
 * Binds a list of FriendCircleBean posts to four row layouts: shared link, video, images, and
 * posts with none of these. Each row also gets its like, comment, reply, delete and image-viewer
 * actions. getView picks the layout from getItemViewType, reuses the holder stored in a recycled
 * row's tag, and hands it to one of four setData methods that fill the shared fields and the
 * content for that type. Actions open a dialog or popup, post a request through OkHttps, and on a
 * "true" or parsed response edit the shared list in place, then call notifyDataSetChanged so the
 * rows rebind.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.ui.view.ChatSpan;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.FriendCircleBean;
import com.welvozo.app.my.beans.FriendCircleChatBean;
import com.welvozo.app.my.beans.FriendCircleVideoBean;
import com.welvozo.app.my.beans.FriendCircleZanBean;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.interfaces.Edit;
import com.welvozo.app.my.player.JCVideoPlayer;
import com.welvozo.app.my.view.EmojiTextView;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.view.MyAlertDialog.Onclick;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.AnimatorUtil;
import com.welvozo.app.utils.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for the post feed; every mutation made by its callbacks is applied to the same list
 * object the constructor received, so the caller sees removals and added replies too.
 */
public class MyDynamicAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor, not copied; deleteCell, DeleteChat, editPop and Chat
     * all modify it and then rely on notifyDataSetChanged to redraw.
     */
    private List<FriendCircleBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Assigned by Chat each time the comment input popup opens, and read by setClearChatPop; it
     * stays null until Chat has run once.
     */
    public PopupWindow popupWindow;

    /**
     * The four view-type values must stay 0 through 3 and distinct, because ListView uses them as
     * indexes into its recycler and getViewTypeCount reports exactly four.
     */
    private final int TYPE_1 = 0; //从做数据
    private final int TYPE_2 = 1; //从做数据和图片
    private final int TYPE_3 = 2; //视频
    private final int TYPE_4 = 3; //分享

    /**
     * The inflater is created once here from the given context and reused for every row inflation
     * in getView.
     */
    public MyDynamicAdapter(Context context, List<FriendCircleBean> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Row count follows the live list, so removals done by deleteCell take effect on the next
        // notifyDataSetChanged.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a post is removed from the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (TYPE_1..TYPE_4); a
        // larger type value would break the ListView recycler.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Type is chosen by priority: a share flag of "1" wins, then any video, then any image,
        // else the plain layout. For example a non-shared post with one video and three images is
        // TYPE_3, so its images are not shown. getVideos and getImgs must not return null here.
        FriendCircleBean bean = this.list.get(position);
        if ("1".equals(bean.getIs_share())) {
            ////// 分 享
            return TYPE_4;

        } else {

            // Reaching this branch guarantees setData2 a non-empty video list, which it relies on
            // when it reads the first entry.
            if (bean.getVideos().size() > 0) {
                ////// 视频
                return TYPE_3;

            } else {

                // A post reaching TYPE_2 has at least one image, so setData1 never sees an empty
                // image list.
                if (bean.getImgs().size() > 0) {
                    ///////// 图片和从做数据
                    return TYPE_2;

                } else {
                    ///////// 从做数据
                    return TYPE_1;

                }
            }

        }
    }

    /**
     * Lets the hosting screen close the comment popup opened by Chat, for example when the page is
     * left; it does nothing if no popup was ever opened or it is already closed.
     */
    public void setClearChatPop() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public View getView(int position, View view1, ViewGroup arg2) {

        // The type is computed once and drives three switches: inflate or reuse, then bind. Only
        // the holder variable that matches the type is non-null after the second step.
        int type = getItemViewType(position);
        View view = view1;
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // A null convertView means a fresh row: inflate the layout for this type, look up its
        // child views once, and cache them in a holder so later binds skip findViewById.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    holder = new ViewHolder();
                    view = inflater.inflate(
                            R.layout.friendcircle_item, arg2, false);
                    //// 昵称
                    holder.nickname = (TextView) view.findViewById(R.id.nickname);
                    /// 评论列表
                    holder.listview = (NoScrollListView) view.findViewById(R.id.listview);
                    //// 分割线
                    holder.xian = view.findViewById(R.id.xian);
                    /// 点赞
                    holder.zanall = (LinearLayout) view.findViewById(R.id.zanall);
                    //// 编辑
                    holder.pop = (ImageView) view.findViewById(R.id.pop);
                    /// 小三角
                    holder.xiaosanjiao = (ImageView) view.findViewById(R.id.xiaosanjiao);
                    ///// 点赞的点名
                    holder.zan = (TextView) view.findViewById(R.id.zan);
                    //// 文本
                    holder.content = view.findViewById(R.id.content);
                    /// 时间
                    holder.w_time = (TextView) view.findViewById(R.id.w_time);
                    /// 头像
                    holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                    /// 删除
                    holder.is_owner = (TextView) view.findViewById(R.id.is_owner);
                    /// 位置
                    holder.position = (TextView) view.findViewById(R.id.position);
                    // The holder is stored in the tag so a recycled row can recover it; ListView
                    // only hands back rows of the same view type, which keeps the cast in the else
                    // branch valid.
                    view.setTag(holder);
                    break;
                case TYPE_2:
                    holder1 = new ViewHolder1();
                    view = inflater.inflate(
                            R.layout.friendcircle1_item, arg2, false);
                    //// 昵称
                    holder1.nickname = (TextView) view.findViewById(R.id.nickname);
                    /// 评论列表
                    holder1.listview = (NoScrollListView) view.findViewById(R.id.listview);
                    //// 分割线
                    holder1.xian = view.findViewById(R.id.xian);
                    /// 点赞
                    holder1.zanall = (LinearLayout) view.findViewById(R.id.zanall);
                    //// 编辑
                    holder1.pop = (ImageView) view.findViewById(R.id.pop);
                    /// 小三角
                    holder1.xiaosanjiao = (ImageView) view.findViewById(R.id.xiaosanjiao);
                    ///// 点赞的点名
                    holder1.zan = (TextView) view.findViewById(R.id.zan);
                    //// 文本
                    holder1.content = view.findViewById(R.id.content);
                    /// 时间
                    holder1.w_time = (TextView) view.findViewById(R.id.w_time);
                    /// 头像
                    holder1.avatar = (ImageView) view.findViewById(R.id.avatar);
                    /// 删除
                    holder1.is_owner = (TextView) view.findViewById(R.id.is_owner);
                    /// 位置
                    holder1.position = (TextView) view.findViewById(R.id.position);
                    ///图片
                    holder1.gridviewimg = (NoScrollGridView) view.findViewById(R.id.gridviewimg);
                    /// 只有一个图片的View
                    holder1.img = (ImageView) view.findViewById(R.id.img);
                    view.setTag(holder1);
                    break;
                case TYPE_3:
                    holder2 = new ViewHolder2();
                    view = inflater.inflate(
                            R.layout.friendcircle2_item, arg2, false);
                    //// 昵称
                    holder2.nickname = (TextView) view.findViewById(R.id.nickname);
                    /// 评论列表
                    holder2.listview = (NoScrollListView) view.findViewById(R.id.listview);
                    //// 分割线
                    holder2.xian = view.findViewById(R.id.xian);
                    /// 点赞
                    holder2.zanall = (LinearLayout) view.findViewById(R.id.zanall);
                    //// 编辑
                    holder2.pop = (ImageView) view.findViewById(R.id.pop);
                    /// 小三角
                    holder2.xiaosanjiao = (ImageView) view.findViewById(R.id.xiaosanjiao);
                    ///// 点赞的点名
                    holder2.zan = (TextView) view.findViewById(R.id.zan);
                    //// 文本
                    holder2.content = view.findViewById(R.id.content);
                    /// 时间
                    holder2.w_time = (TextView) view.findViewById(R.id.w_time);
                    /// 头像
                    holder2.avatar = (ImageView) view.findViewById(R.id.avatar);
                    /// 删除
                    holder2.is_owner = (TextView) view.findViewById(R.id.is_owner);
                    /// 位置
                    holder2.position = (TextView) view.findViewById(R.id.position);
                    ///视频播放
                    holder2.player = (JCVideoPlayer) view.findViewById(R.id.player_list_video);
                    view.setTag(holder2);
                    break;
                case TYPE_4:
                    holder3 = new ViewHolder3();
                    view = inflater.inflate(
                            R.layout.friendcircle3_item, arg2, false);
                    //// 昵称
                    holder3.nickname = (TextView) view.findViewById(R.id.nickname);
                    /// 评论列表
                    holder3.listview = (NoScrollListView) view.findViewById(R.id.listview);
                    //// 分割线
                    holder3.xian = view.findViewById(R.id.xian);
                    /// 点赞
                    holder3.zanall = (LinearLayout) view.findViewById(R.id.zanall);
                    //// 编辑
                    holder3.pop = (ImageView) view.findViewById(R.id.pop);
                    /// 小三角
                    holder3.xiaosanjiao = (ImageView) view.findViewById(R.id.xiaosanjiao);
                    ///// 点赞的点名
                    holder3.zan = (TextView) view.findViewById(R.id.zan);
                    //// 文本
                    holder3.content = view.findViewById(R.id.content);
                    /// 时间
                    holder3.w_time = (TextView) view.findViewById(R.id.w_time);
                    /// 头像
                    holder3.avatar = (ImageView) view.findViewById(R.id.avatar);
                    /// 删除
                    holder3.is_owner = (TextView) view.findViewById(R.id.is_owner);
                    /// 位置
                    holder3.position = (TextView) view.findViewById(R.id.position);
                    /// 分享图片
                    holder3.shareimg = (ImageView) view.findViewById(R.id.shareimg);
                    /// 分享文字
                    holder3.sharetext = view.findViewById(R.id.sharetext);
                    holder3.fenxiangLinearLayout = (LinearLayout) view.findViewById(R.id.fenxiangLinearLayout);
                    view.setTag(holder3);
                    break;
            }

        } else {
            // Recycled row: the tag was set by the matching case above, so casting it to the
            // holder class for this type is valid.
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) view.getTag();
                    break;
                case TYPE_2:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_3:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_4:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
            }
        }
        // Binding runs on every call, fresh or recycled, so every setData method must set each
        // visibility and listener explicitly or stale values from another post would remain.
        switch (type) {
            case TYPE_1:
                setData(holder, position);
                break;
            case TYPE_2:
                setData1(holder1, position);
                break;
            case TYPE_3:
                setData2(holder2, position);
                break;
            case TYPE_4:
                setData3(holder3, position);
                break;
        }
        return view;
    }

    /**
     * Fills a plain post row. The same sequence of steps is repeated in setData1, setData2 and
     * setData3, so a change to the common fields has to be made in all four.
     */
    private void setData(ViewHolder holder, final int position) {
        final FriendCircleBean bean = this.list.get(position);
        String avatar = bean.getAvatar();
        //// 头像
        GlideUtil.showImg(this.context, avatar, holder.avatar);
        //// 昵称
        holder.nickname.setText(bean.getNickname());
        //// 时间
        holder.w_time.setText(AllUtils.times(bean.getW_time()));
        //// 文本
        if ("".equals(bean.getContent())) {
            // An empty content string hides the text view; a null content falls into the else
            // branch instead, since "".equals(null) is false.
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(bean.getContent());
            // The plain text is set first so getText supplies a CharSequence to
            // ChatSpan.checkContent, whose result replaces it; the callback passes tapped link
            // content to QrCodeUtils.parseQrCode.
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (String type, String content) -> {
                if ("http" == type) {
                    QrCodeUtils utils = QrCodeUtils.createInstance(context);
                    utils.parseQrCode(content);
                }
            }));
        }
        //// 位置
        if ("0".equals(bean.getPosition())) {
            // A position value of "0" is treated as no location and hides the label; any other
            // string is shown as is.
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(bean.getPosition());
        }
        /// 删除
        if ("1".equals(bean.getIs_owner())) {
            // The delete label is shown only for the viewer's own posts ("1"), and its listener
            // captures this row's index and topic id at bind time.
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, bean.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }
        /// 点赞
        final List<FriendCircleZanBean> thumbs_up_users = bean.getThumbs_up_users();
        /// 评论
        final List<FriendCircleChatBean> reply = bean.getReply();
        // The like and reply counts together decide the visibility of the triangle, the divider,
        // the like strip and the reply list below.
        int replySize = reply.size();
        int up_usersSize = thumbs_up_users.size();
        // The triangle shows when there is at least one like or one reply; the divider only when
        // both exist, to separate the like strip from the replies.
        if (replySize > 0 || up_usersSize > 0) {
            //// 三角形
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (replySize > 0 && up_usersSize > 0) {
                //// 分割线
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                //// 分割线
                holder.xian.setVisibility(View.GONE);
            }
            if (up_usersSize > 0) {
                holder.zanall.setVisibility(View.VISIBLE);
                String zan = "";
                // Builds a comma-joined list of liker nicknames. For users A and B the loop yields
                // "A,B," and the substring below trims it to "A,B".
                for (int i = 0; i < up_usersSize; i++) {
                    zan += thumbs_up_users.get(i).getNikename() + ",";
                }
                // Safe to cut the last character because this branch requires at least one liker,
                // so the string ends with the appended comma.
                holder.zan.setText(zan.substring(0, zan.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }

            if (replySize > 0) {
                holder.listview.setVisibility(View.VISIBLE);
                // A new reply adapter is created on every bind, backed directly by the post's
                // reply list, so added or removed replies appear after the next rebind.
                final FriendCircleChatAdapter adapter = new FriendCircleChatAdapter(this.context, reply);
                holder.listview.setAdapter(adapter);
                // The reply adapter reports taps back through Edit: a delete request goes to
                // DeleteChat with the reported index, anything else opens Chat with an empty id,
                // which Chat reads as a reply to that comment.
                adapter.setEdit(new Edit() {

                    @Override
                    public void setEdit(int isedit, final boolean DeleteChat, final FriendCircleChatBean fcircle) {
                        if (DeleteChat) {
                            DeleteChat(position, isedit, fcircle);
                        } else {
                            Chat(position, "", fcircle);
                        }

                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            //// 三角形
            holder.xiaosanjiao.setVisibility(View.GONE);
            //// 分割线
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            /// 点赞
            holder.zanall.setVisibility(View.GONE);
        }
        // The edit button opens the like/comment popup; the current like flag is read when the
        // button is clicked, so it reflects updates made by editPop before the last rebind.
        holder.pop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editPop(v, position, bean.getTopic_id(), bean.getIs_thumbs_up());
            }
        });
    }

    /**
     * Same common binding as setData, plus the image area: one image gets a sized ImageView, two
     * or more get a grid.
     */
    private void setData1(ViewHolder1 holder1, final int position) {
        final FriendCircleBean bean = this.list.get(position);
        String avatar = bean.getAvatar();
        //// 头像
        GlideUtil.showImg(this.context, avatar, holder1.avatar);
        //// 昵称
        holder1.nickname.setText(bean.getNickname());
        //// 时间
        holder1.w_time.setText(AllUtils.times(bean.getW_time()));
        //// 文本
        if ("".equals(bean.getContent())) {
            holder1.content.setVisibility(View.GONE);
        } else {
            holder1.content.setVisibility(View.VISIBLE);
            holder1.content.setText(bean.getContent());
            holder1.content.setText(ChatSpan.checkContent(holder1.content.getText(), (String type, String content) -> {
                if ("http" == type) {
                    QrCodeUtils utils = QrCodeUtils.createInstance(context);
                    utils.parseQrCode(content);
                }
            }));
        }
        //// 位置
        if ("0".equals(bean.getPosition())) {
            holder1.position.setVisibility(View.GONE);
        } else {
            holder1.position.setVisibility(View.VISIBLE);
            holder1.position.setText(bean.getPosition());
        }
        /// 删除
        if ("1".equals(bean.getIs_owner())) {
            holder1.is_owner.setVisibility(View.VISIBLE);
            holder1.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, bean.getTopic_id()));
        } else {
            holder1.is_owner.setVisibility(View.GONE);
        }
        /// 图片
        final List<String> imgs = bean.getImgs();
        /// 点赞
        final List<FriendCircleZanBean> thumbs_up_users = bean.getThumbs_up_users();
        /// 评论
        final List<FriendCircleChatBean> reply = bean.getReply();
        // Guaranteed at least 1 by getItemViewType, so the else branch below always means two or
        // more images.
        int imgsSize = imgs.size();
        int replySize = reply.size();
        int up_usersSize = thumbs_up_users.size();
        if (replySize > 0 || up_usersSize > 0) {
            //// 三角形
            holder1.xiaosanjiao.setVisibility(View.VISIBLE);
            if (replySize > 0 && up_usersSize > 0) {
                //// 分割线
                holder1.xian.setVisibility(View.VISIBLE);
            } else {
                //// 分割线
                holder1.xian.setVisibility(View.GONE);
            }
            if (up_usersSize > 0) {
                holder1.zanall.setVisibility(View.VISIBLE);
                String zan = "";
                for (int i = 0; i < up_usersSize; i++) {
                    zan += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder1.zan.setText(zan.substring(0, zan.length() - 1));
            } else {
                holder1.zanall.setVisibility(View.GONE);
            }

            if (replySize > 0) {
                holder1.listview.setVisibility(View.VISIBLE);
                final FriendCircleChatAdapter adapter = new FriendCircleChatAdapter(this.context, reply);
                holder1.listview.setAdapter(adapter);
                adapter.setEdit(new Edit() {

                    @Override
                    public void setEdit(int isedit, final boolean DeleteChat, final FriendCircleChatBean fcircle) {
                        if (DeleteChat) {
                            DeleteChat(position, isedit, fcircle);
                        } else {
                            Chat(position, "", fcircle);
                        }

                    }

                });
            } else {
                holder1.listview.setVisibility(View.GONE);
            }
        } else {
            //// 三角形
            holder1.xiaosanjiao.setVisibility(View.GONE);
            //// 分割线
            holder1.xian.setVisibility(View.GONE);
            holder1.listview.setVisibility(View.GONE);
            /// 点赞
            holder1.zanall.setVisibility(View.GONE);
        }
        // A single image is shown at its own size, using the width and height strings from the
        // bean rather than the downloaded bitmap.
        if (imgsSize == 1) {
            holder1.img.setVisibility(View.VISIBLE);
            holder1.gridviewimg.setVisibility(View.GONE);
            LayoutParams params = holder1.img.getLayoutParams();
            // Float.parseFloat throws NumberFormatException for a null or non-numeric width or
            // height, so single-image posts need numeric size strings.
            float width = Float.parseFloat(bean.getWidth());
            float height = Float.parseFloat(bean.getHeight());
            int px2dip = AllUtils.px2dip(this.context, height);
            // Caps the height at 250 dp and scales width by the same ratio. For example, if px2dip
            // reports 500 for a 1000 px height and dip2px(250) returns 500, bi is 0.5 and an
            // 800×1000 image becomes 400×500.
            if (px2dip > 250) {
                float dip2px = AllUtils.dip2px(this.context, 250);
                float bi = dip2px / height;
                params.width = (int) (width * bi);
                params.height = AllUtils.dip2px(this.context, 250);
            } else {
                params.width = (int) width;
                params.height = (int) height;
            }
            // The layout params must be set before loading so the image view already has its final
            // size when GlideUtil fills it.
            holder1.img.setLayoutParams(params);
            GlideUtil.showImg(this.context, imgs.get(0), holder1.img);
            // Tapping the single image opens the Photo viewer at index 0, passing the image list
            // and the view's screen rectangle.
            holder1.img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<LocationBean> locationlist = new ArrayList<LocationBean>();
                    LocationBean bean = new LocationBean();
                    // The on-screen position and size of the image are sent along as a one-item
                    // location list, so the viewer receives where the thumbnail sits.
                    int[] location = new int[2];
                    holder1.img.getLocationOnScreen(location);
                    bean.setLocationX(location[0]);
                    bean.setLocationY(location[1]);
                    bean.setWidth(v.getWidth());
                    bean.setHeight(v.getHeight());
                    locationlist.add(bean);
                    Intent intent = new Intent(context, Photo.class);
                    // The cast assumes the bean's image list is an ArrayList; putExtra needs that
                    // type to store it as a string array list.
                    intent.putExtra("images", (ArrayList<String>) imgs);
                    intent.putExtra("position", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("locationlist", (Serializable) locationlist);
                    intent.putExtras(bundle);
                    MyDynamicAdapter.this.context.startActivity(intent);
                }
            });
        } else {
            holder1.img.setVisibility(View.GONE);
            holder1.gridviewimg.setVisibility(View.VISIBLE);
            // Exactly two images use a two-column grid and the adapter flag true; three or more
            // use three columns with the flag false.
            if (imgsSize == 2) {
                holder1.gridviewimg.setNumColumns(2);
                FriendCircleImgAdapter adapter = new FriendCircleImgAdapter(this.context, imgs, true);
                holder1.gridviewimg.setAdapter(adapter);
            } else {
                holder1.gridviewimg.setNumColumns(3);
                FriendCircleImgAdapter adapter = new FriendCircleImgAdapter(this.context, imgs, false);
                holder1.gridviewimg.setAdapter(adapter);
            }
            // Grid taps go to ImgOnItemClick, which collects the rectangle of each grid cell for
            // the viewer.
            holder1.gridviewimg.setOnItemClickListener(new ImgOnItemClick(holder1.gridviewimg, imgs));
        }
        holder1.pop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editPop(v, position, bean.getTopic_id(), bean.getIs_thumbs_up());
            }
        });

    }

    /**
     * Video post binding: the common fields plus one player set up from the first video entry.
     */
    private void setData2(ViewHolder2 holder1, final int position) {
        //// 从做数据和视频
        final FriendCircleBean bean = this.list.get(position);
        String avatar = bean.getAvatar();
        //// 头像
        GlideUtil.showImg(this.context, avatar, holder1.avatar);
        //// 昵称
        holder1.nickname.setText(bean.getNickname());
        //// 时间
        holder1.w_time.setText(AllUtils.times(bean.getW_time()));
        //// 文本
        if ("".equals(bean.getContent())) {
            holder1.content.setVisibility(View.GONE);
        } else {
            holder1.content.setVisibility(View.VISIBLE);
            holder1.content.setText(bean.getContent());
            holder1.content.setText(ChatSpan.checkContent(holder1.content.getText(), (String type, String content) -> {
                if ("http" == type) {
                    QrCodeUtils utils = QrCodeUtils.createInstance(context);
                    utils.parseQrCode(content);
                }
            }));
        }
        //// 位置
        if ("0".equals(bean.getPosition())) {
            holder1.position.setVisibility(View.GONE);
        } else {
            holder1.position.setVisibility(View.VISIBLE);
            holder1.position.setText(bean.getPosition());
        }
        /// 视频
        final List<FriendCircleVideoBean> video = bean.getVideos();
        // Only the first entry of the video list is used, with its video and its image handed to
        // the player; the list is non-empty because this type is only chosen when videos exist.
        holder1.player.setUp(video.get(0).getVideo(), video.get(0).getImg(), "", false);
        /// 删除
        if ("1".equals(bean.getIs_owner())) {
            holder1.is_owner.setVisibility(View.VISIBLE);
            holder1.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, bean.getTopic_id()));
        } else {
            holder1.is_owner.setVisibility(View.GONE);
        }
        /// 点赞
        final List<FriendCircleZanBean> thumbs_up_users = bean.getThumbs_up_users();
        /// 评论
        final List<FriendCircleChatBean> reply = bean.getReply();
        int replySize = reply.size();
        int up_usersSize = thumbs_up_users.size();
        if (replySize > 0 || up_usersSize > 0) {
            //// 三角形
            holder1.xiaosanjiao.setVisibility(View.VISIBLE);
            if (replySize > 0 && up_usersSize > 0) {
                //// 分割线
                holder1.xian.setVisibility(View.VISIBLE);
            } else {
                //// 分割线
                holder1.xian.setVisibility(View.GONE);
            }
            if (up_usersSize > 0) {
                holder1.zanall.setVisibility(View.VISIBLE);
                String zan = "";
                for (int i = 0; i < up_usersSize; i++) {
                    zan += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder1.zan.setText(zan.substring(0, zan.length() - 1));
            } else {
                holder1.zanall.setVisibility(View.GONE);
            }

            if (replySize > 0) {
                holder1.listview.setVisibility(View.VISIBLE);
                final FriendCircleChatAdapter adapter = new FriendCircleChatAdapter(this.context, reply);
                holder1.listview.setAdapter(adapter);
                adapter.setEdit(new Edit() {

                    @Override
                    public void setEdit(int isedit, final boolean DeleteChat, final FriendCircleChatBean fcircle) {
                        if (DeleteChat) {
                            DeleteChat(position, isedit, fcircle);
                        } else {
                            Chat(position, "", fcircle);
                        }

                    }

                });
            } else {
                holder1.listview.setVisibility(View.GONE);
            }
        } else {
            //// 三角形
            holder1.xiaosanjiao.setVisibility(View.GONE);
            //// 分割线
            holder1.xian.setVisibility(View.GONE);
            holder1.listview.setVisibility(View.GONE);
            /// 点赞
            holder1.zanall.setVisibility(View.GONE);
        }
        holder1.pop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editPop(v, position, bean.getTopic_id(), bean.getIs_thumbs_up());
            }
        });
    }

    /**
     * Shared-link post binding: reads the title, image and link from the share info, then fills
     * the common fields in the same way as setData.
     */
    private void setData3(ViewHolder3 holder1, final int position) {
        /// 分 享
        final FriendCircleBean bean = this.list.get(position);
        String avatar = bean.getAvatar();
        //// 头像
        GlideUtil.showImg(this.context, avatar, holder1.avatar);
        //// 昵称
        holder1.nickname.setText(bean.getNickname());
        //// 时间
        holder1.w_time.setText(AllUtils.times(bean.getW_time()));
        //// 分享数据
        final Gson gson = new Gson();
        // The share info object is serialised with Gson and parsed back as a JSONObject so its
        // fields can be read by key regardless of its Java type.
        String json = gson.toJson(bean.getShare_info());
        try {
            final JSONObject sharedata = new JSONObject(json);
            // A missing "head" or "image_url" key throws JSONException, which skips the rest of
            // this try block, including the click listener.
            holder1.sharetext.setText(sharedata.getString("head"));
            GlideUtil.showImg(this.context, sharedata.getString("image_url"), holder1.shareimg);
            // The url is looked up only at click time from the captured JSONObject, and opened
            // through QrCodeUtils.parseQrCode.
            holder1.fenxiangLinearLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    QrCodeUtils utils = QrCodeUtils.createInstance(MyDynamicAdapter.this.context);
                    try {
                        utils.parseQrCode(sharedata.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //// 文本
        if ("".equals(bean.getContent())) {
            holder1.content.setVisibility(View.GONE);
        } else {
            holder1.content.setVisibility(View.VISIBLE);
            holder1.content.setText(bean.getContent());
            holder1.content.setText(ChatSpan.checkContent(holder1.content.getText(), (String type, String content) -> {
                if ("http" == type) {
                    QrCodeUtils utils = QrCodeUtils.createInstance(context);
                    utils.parseQrCode(content);
                }
            }));
        }
        //// 位置
        if ("0".equals(bean.getPosition())) {
            holder1.position.setVisibility(View.GONE);
        } else {
            holder1.position.setVisibility(View.VISIBLE);
            holder1.position.setText(bean.getPosition());
        }
        /// 删除
        if ("1".equals(bean.getIs_owner())) {
            holder1.is_owner.setVisibility(View.VISIBLE);
            holder1.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, bean.getTopic_id()));
        } else {
            holder1.is_owner.setVisibility(View.GONE);
        }
        /// 点赞
        final List<FriendCircleZanBean> thumbs_up_users = bean.getThumbs_up_users();
        /// 评论
        final List<FriendCircleChatBean> reply = bean.getReply();
        int replySize = reply.size();
        int up_usersSize = thumbs_up_users.size();
        if (replySize > 0 || up_usersSize > 0) {
            //// 三角形
            holder1.xiaosanjiao.setVisibility(View.VISIBLE);
            if (replySize > 0 && up_usersSize > 0) {
                //// 分割线
                holder1.xian.setVisibility(View.VISIBLE);
            } else {
                //// 分割线
                holder1.xian.setVisibility(View.GONE);
            }
            if (up_usersSize > 0) {
                holder1.zanall.setVisibility(View.VISIBLE);
                String zan = "";
                for (int i = 0; i < up_usersSize; i++) {
                    zan += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder1.zan.setText(zan.substring(0, zan.length() - 1));
            } else {
                holder1.zanall.setVisibility(View.GONE);
            }

            if (replySize > 0) {
                holder1.listview.setVisibility(View.VISIBLE);
                final FriendCircleChatAdapter adapter = new FriendCircleChatAdapter(this.context, reply);
                holder1.listview.setAdapter(adapter);
                adapter.setEdit(new Edit() {

                    @Override
                    public void setEdit(int isedit, final boolean DeleteChat, final FriendCircleChatBean fcircle) {
                        if (DeleteChat) {
                            DeleteChat(position, isedit, fcircle);
                        } else {
                            Chat(position, "", fcircle);
                        }

                    }

                });
            } else {
                holder1.listview.setVisibility(View.GONE);
            }
        } else {
            //// 三角形
            holder1.xiaosanjiao.setVisibility(View.GONE);
            //// 分割线
            holder1.xian.setVisibility(View.GONE);
            holder1.listview.setVisibility(View.GONE);
            /// 点赞
            holder1.zanall.setVisibility(View.GONE);
        }
        holder1.pop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editPop(v, position, bean.getTopic_id(), bean.getIs_thumbs_up());
            }
        });
    }

    /**
     * Holder for the plain layout; fields are filled once in getView and reused for every post
     * bound to the row.
     */
    private class ViewHolder {
        //// 头像
        private ImageView avatar;
        //// 昵称
        private TextView nickname;
        //// 时间
        private TextView w_time;
        //// 文本
        private EmojiTextView content;
        //// 位置
        private TextView position;
        /// 删除
        private TextView is_owner;
        /// 评论列表
        private NoScrollListView listview;
        //// 分割线
        private View xian;
        /// 点赞
        private LinearLayout zanall;
        //// 编辑
        private ImageView pop;
        /// 小三角
        private ImageView xiaosanjiao;
        ///// 点赞的点名
        private TextView zan;
    }

    /**
     * Holder for the image layout; adds the grid and the single-image view, only one of which is
     * visible at a time.
     */
    private class ViewHolder1 {
        //// 头像
        private ImageView avatar;
        //// 昵称
        private TextView nickname;
        //// 时间
        private TextView w_time;
        //// 文本
        private EmojiTextView content;
        //// 位置
        private TextView position;
        /// 删除
        private TextView is_owner;
        /// 评论列表
        private NoScrollListView listview;
        //// 分割线
        private View xian;
        /// 点赞
        private LinearLayout zanall;
        //// 编辑
        private ImageView pop;
        /// 小三角
        private ImageView xiaosanjiao;
        ///// 点赞的点名
        private TextView zan;
        ///图片
        private NoScrollGridView gridviewimg;
        /// 只有一个图片的View
        private ImageView img;
    }

    /**
     * Holder for the video layout; adds the player that setData2 sets up from the first video.
     */
    private class ViewHolder2 {
        //// 头像
        private ImageView avatar;
        //// 昵称
        private TextView nickname;
        //// 时间
        private TextView w_time;
        //// 文本
        private EmojiTextView content;
        //// 位置
        private TextView position;
        /// 删除
        private TextView is_owner;
        /// 评论列表
        private NoScrollListView listview;
        //// 分割线
        private View xian;
        /// 点赞
        private LinearLayout zanall;
        //// 编辑
        private ImageView pop;
        /// 小三角
        private ImageView xiaosanjiao;
        ///// 点赞的点名
        private TextView zan;
        ///视频
        private JCVideoPlayer player;
    }

    /**
     * Holder for the shared-link layout; adds the share image, title and the clickable container
     * that opens the link.
     */
    private class ViewHolder3 {
        //// 头像
        private ImageView avatar;
        //// 昵称
        private TextView nickname;
        //// 时间
        private TextView w_time;
        //// 文本
        private EmojiTextView content;
        //// 位置
        private TextView position;
        /// 删除
        private TextView is_owner;
        /// 评论列表
        private NoScrollListView listview;
        //// 分割线
        private View xian;
        /// 点赞
        private LinearLayout zanall;
        //// 编辑
        private ImageView pop;
        /// 小三角
        private ImageView xiaosanjiao;
        ///// 点赞的点名
        private TextView zan;
        /// 分享图片
        private ImageView shareimg;
        /// 分享文字
        private TextView sharetext;
        /// 分享
        private LinearLayout fenxiangLinearLayout;
        ///视频
        private JCVideoPlayer player;
    }

    /**
     * Click handler for a post's delete label; it keeps the row index and topic id from bind time
     * and asks for confirmation before deleting.
     */
    private class DeleteDynamicOnClick implements OnClickListener {
        private int position;
        private String id;

        private DeleteDynamicOnClick(int position, String id) {
            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // Only clicks from the is_owner view trigger the dialog; the listener is attached to
            // no other view in this file.
            switch (v.getId()) {
                case R.id.is_owner:
                    final MyAlertDialog dialog1 = new MyAlertDialog(context, context.getString(R.string.sure_delete1));
                    dialog1.show();
                    dialog1.setonclick(new Onclick() {

                        @Override
                        public void Yes() {
                            dialog1.dismiss();
                            // The dialog is dismissed first, then deleteCell posts the request;
                            // the row is removed only after the server answers "true".
                            deleteCell(position, id);
                        }

                        @Override
                        public void No() {
                            dialog1.dismiss();
                        }

                    });
                    break;


            }
        }

    }

    /**
     * Grid tap handler that opens the Photo viewer at the tapped index, together with the screen
     * rectangles of the grid cells.
     */
    private class ImgOnItemClick implements OnItemClickListener {
        private NoScrollGridView gridviewimg;
        private List<String> imgs;

        private ImgOnItemClick(NoScrollGridView gridviewimg, List<String> imgs) {
            this.gridviewimg = gridviewimg;
            this.imgs = imgs;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            List<LocationBean> locationlist = new ArrayList<LocationBean>();
            // One LocationBean is built per image, in list order, so entry i matches image i in
            // the viewer.
            for (int i = 0, size = imgs.size(); i < size; i++) {
                LocationBean bean = new LocationBean();
                int[] location = new int[2];
                // getChildAt returns only laid-out children; with the non-scrolling grid each
                // image has a child here, and a missing one would make getLocationOnScreen throw
                // NullPointerException.
                View childAt = gridviewimg.getChildAt(i);
                childAt.getLocationOnScreen(location);
                bean.setLocationX(location[0]);
                bean.setLocationY(location[1]);
                bean.setWidth(childAt.getWidth());
                bean.setHeight(childAt.getHeight());
                locationlist.add(bean);
            }
            //// 查看大图
            Intent intent = new Intent(context, Photo.class);
            // Same cast rule as the single-image case: the image list must be an ArrayList to be
            // put in the Intent.
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            MyDynamicAdapter.this.context.startActivity(intent);
        }
    }

    /**
     * Confirms and deletes one of the viewer's replies; position selects the post and positions is
     * the index within its reply list, as reported by the reply adapter.
     */
    private void DeleteChat(final int position, final int positions,
                            final FriendCircleChatBean bean) {
        final MyAlertDialog dialog = new MyAlertDialog(context, "确认删除我的评论?");
        dialog.show();
        dialog.setonclick(new Onclick() {

            @Override
            public void Yes() {
                dialog.dismiss();
                OkHttps https = new OkHttps(context);
                https.addResponseListener(new BusinessResponse() {

                    @Override
                    public void OnMessageResponse(int type, String json) {
                        // The reply is removed locally only when the response body is exactly
                        // "true"; any other answer leaves the list unchanged.
                        if (json != null && "true".equals(json)) {
                            // Removal is by index, so it relies on the reply list not having been
                            // reordered between opening the dialog and the response.
                            list.get(position).getReply().remove(positions);
                            notifyDataSetChanged();
                        }
                    }
                });
                // The request carries one parameter, id, set to the reply's own id, built into a
                // parameter string by getCanshuPaixu.
                String[] key = {"id",};
                String[] value = {bean.getReply_id()};
                String canshu = https.getCanshuPaixu(key, value);
                https.httppost(Common.FENSIQUANDELETEPINGLUN, canshu, true, 1);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });

    }

    /// 操作点赞
    private void editPop(View v, final int position, final String id,
                         final String is_dianzan) {
        // Opens the small like/comment popup next to the tapped button, and wires like toggling
        // and comment opening for the post at position.
        View view = LayoutInflater.from(context).inflate(
                R.layout.friendcircle_item_pop, null);
        final TextView zan = (TextView) view.findViewById(R.id.zan);
        final ImageView xinimg = (ImageView) view.findViewById(R.id.xinimg);
        // A new popup is created on every tap; it is not stored in a field, so only its own
        // listeners can dismiss it.
        final PopupWindow pop = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.friendcircleeditpop);
        pop.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
        // Focusable plus outside-touchable with a transparent background lets a tap outside the
        // popup close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.update();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The popup is shifted 130 dp to the left of the button's screen x, at the button's y;
        // gravity 0 makes these absolute window coordinates.
        int dip2px = AllUtils.dip2px(context, 130);
        pop.showAtLocation(v, 0, x - dip2px, y);
        // 点赞 取消点赞
        if ("1".equals(is_dianzan)) {
            // The label shows the cancel-like text when the post is already liked ("1"), otherwise
            // the like text.
            zan.setText(context.getString(R.string.app_string_369));
        } else {
            zan.setText(context.getString(R.string.app_string_370));
        }
        // One client serves both like and unlike; the listener branches on type 1 and 2, the same
        // values passed as the last httppost argument for unlike and like.
        final OkHttps httpclient = new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {

            @Override
            public void OnMessageResponse(int type, String json) {
                // The popup is closed on any response, successful or not, and the list is redrawn
                // at the end either way.
                pop.dismiss();
                // Unlike path: on "true", remove the current account from the liker list and clear
                // the liked flag.
                if (type == 1) {
                    if ("true".equals(json)) {
                        List<FriendCircleZanBean> thumbs_up_users = list.get(
                                position).getThumbs_up_users();
                        int size = thumbs_up_users.size();
                        // Finds the first liker whose nickname equals the current account nickname
                        // and removes only that one. For likers [A, Me, B] the list becomes [A,
                        // B]; with no match nothing is removed but the flag is still reset.
                        for (int i = 0; i < size; i++) {
                            if (AppApplication.getInstance().getAccount()
                                    .getNickName()
                                    .equals(thumbs_up_users.get(i).getNikename())) {
                                list.get(position).getThumbs_up_users().remove(i);
                                break;
                            }
                        }
                        // The flag is reset after the loop so the next popup offers like again.
                        list.get(position).setIs_thumbs_up("0");
                    }
                } else if (type == 2) {
                    if ("true".equals(json)) {
                        // Like path: on "true", append a liker entry holding only the current
                        // account nickname and set the flag to "1".
                        FriendCircleZanBean bean = new FriendCircleZanBean();
                        bean.setNikename(AppApplication.getInstance().getAccount()
                                .getNickName());
                        list.get(position).getThumbs_up_users().add(bean);
                        list.get(position).setIs_thumbs_up("1");
                    }
                }
                notifyDataSetChanged();
            }
        });
        // The heart icon is animated on tap, before the request is sent; the choice between like
        // and unlike uses the flag captured when the popup opened.
        view.findViewById(R.id.dianzan).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimatorUtil.setScalse(xinimg);
                String[] key = {"id",};
                String[] value = {id};
                String canshu = httpclient.getCanshuPaixu(key, value);
                // An already-liked post ("1") sends the unlike request with type 1, any other
                // value sends the like request with type 2.
                if ("1".equals(is_dianzan)) {
                    httpclient.httppost(Common.FENSIQUANQUXIAODIANZAN, canshu,
                            false, 1);
                } else {
                    httpclient.httppost(Common.FENSIQUANDIANZAN, canshu, false, 2);
                }
            }
        });

        // Comment button: closes this popup and opens Chat with the topic id, which Chat reads as
        // a new comment on the post instead of a reply.
        view.findViewById(R.id.pinglun).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                Chat(position, id, null);
            }
        });

    }

    //// 删除动态
    private void deleteCell(final int index, final String topic_id) {
        // Deletes a whole post by topic id; the row at index is removed from the list only when
        // the response is "true".
        OkHttps https = new OkHttps(context);
        https.addResponseListener(new BusinessResponse() {

            @Override
            public void OnMessageResponse(int type, String data) {
                if (data != null) {
                    if ("true".equals(data)) {
                        // Removal uses the index captured when the row was bound, so the list must
                        // not have been reordered since then.
                        list.remove(index);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        String[] key = {"id",};
        String[] value = {topic_id};
        String canshu = https.getCanshuPaixu(key, value);
        https.httppost(Common.DELETEMYDONGTAI, canshu, true, 1);
    }

    /**
     * Opens a bottom input popup for writing a comment. An empty id means replying to the given
     * comment bean, which must then be non-null; any other id comments on that topic and bean may
     * be null.
     */
    private void Chat(final int position, final String id,
                      final FriendCircleChatBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.pinglun_pop,
                null);
        final EditText editText = (EditText) view.findViewById(R.id.chattext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();
        // The hint names whom the text goes to: the reply author's nickname for a reply, or the
        // post author's nickname for a new comment.
        if ("".equals(id)) {
            editText.setHint(context.getString(R.string.app_string_371) + bean.getFrom_nickname() + "：");
        } else {
            editText.setHint(context.getString(R.string.app_string_372) + list.get(position).getNickname() + "：");
        }

        final Button go = (Button) view.findViewById(R.id.go);
        final InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The popup is stored in the shared field, replacing any earlier one, so setClearChatPop
        // and the response listener act on the latest popup.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Both calls set the same soft-input mode property, so the later SOFT_INPUT_ADJUST_RESIZE
        // value is the one in effect.
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View contentView = popupWindow.getContentView();
        // Shown at the bottom of the window with no offset, full width, so it sits above the
        // keyboard once the window resizes.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Closing the popup by any route also hides the keyboard, using the edit text's window
        // token.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                        0);
            }
        });
        // The keyboard is requested after a 300 ms delay, giving the popup time to appear and the
        // edit text time to take focus first.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                inputManager.showSoftInput(editText,
                        InputMethodManager.SHOW_FORCED);// 弹出输入法
            }
        }, 300);

        // Only afterTextChanged acts: the send button is enabled whenever the field holds any text
        // and disabled when it is empty.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(editText.getText().toString())) {
                    go.setEnabled(false);
                } else {
                    go.setEnabled(true);
                }
            }
        });
        // On a non-null response the JSON is parsed into a reply bean, appended to the post's
        // reply list, and the list is redrawn.
        final OkHttps httpclient = new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {

            @Override
            public void OnMessageResponse(int type, String json) {
                if (json != null) {
                    // The response is expected to be the new reply serialised as a
                    // FriendCircleChatBean; parsing uses the client's own Gson instance.
                    FriendCircleChatBean fcircle = httpclient.getGson().fromJson(
                            json, new TypeToken<FriendCircleChatBean>() {
                            }.getType());
                    list.get(position).getReply().add(fcircle);
                    notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            }
        });
        // Sending builds the parameters for either a reply or a new comment, closes the popup,
        // then posts to the same reply endpoint in both cases.
        go.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] key = null;
                String canshu = null;
                String[] value = null;
                // Reply case: sends the text with the target comment's reply_id; new-comment case:
                // sends the text with the topic id.
                if ("".equals(id)) {
                    key = new String[]{"content", "reply_id",};
                    value = new String[]{editText.getText().toString(),
                            bean.getReply_id()};
                } else {
                    key = new String[]{"content", "id",};
                    value = new String[]{editText.getText().toString(), id};
                }
                // The popup closes before the request is sent, which also hides the keyboard
                // through the dismiss listener; the reply is added to the list later, when the
                // response arrives.
                popupWindow.dismiss();
                canshu = httpclient.getCanshuPaixu(key, value);
                httpclient.httppost(Common.FENSIQUANHUIFUPINGLUN, canshu, false,
                        1);

            }
        });
    }
}
