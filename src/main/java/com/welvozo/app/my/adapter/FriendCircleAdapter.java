/*
 * Binds a feed of posts to a ListView, picking one of four row layouts per post: plain text,
 * images, video, or a shared link card. getView inflates or reuses a row, caches its child views
 * in the holder class for that layout, and passes it to the matching binder. Each binder fills in
 * the author, time, collapsible text, the line of like names and the nested comment list, then
 * wires the click handlers. Those handlers open a like/comment popup, a comment input popup,
 * delete confirmations and a photo viewer. Server actions go through OkHttps, and their response
 * handlers change the shared list of FriendCircleBean and call notifyDataSetChanged so the rows
 * rebind from the new data.
 */
package com.welvozo.app.my.adapter;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.MyDynamic;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.FriendCircleBean;
import com.welvozo.app.my.beans.FriendCircleChatBean;
import com.welvozo.app.my.beans.FriendCircleVideoBean;
import com.welvozo.app.my.beans.FriendCircleZanBean;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.interfaces.Edit;
import com.welvozo.app.my.interfaces.OnNoticeListener;
import com.welvozo.app.my.player.JCVideoPlayer;
import com.welvozo.app.my.view.CollapsibleTextView;
import com.welvozo.app.my.view.MyAlertDialog;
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

public class FriendCircleAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. Removals and additions made in the response handlers below
     * change the caller's list directly, and every index captured by a listener points into this
     * list.
     */
    private List<FriendCircleBean> list;
    private LayoutInflater inflater;
    /**
     * Replaced on every Chat call, so it always refers to the comment input popup opened most
     * recently. It is public so a host screen can reach it, and setClearChatPop uses it.
     */
    public PopupWindow popupWindow;//评论弹窗
    private Context context;
    /**
     * These values are returned from getItemViewType and must stay between 0 and
     * getViewTypeCount() - 1, because ListView uses them to index its per-type recycle pools.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    /**
     * Read only by goDetailFragment. It defaults to true. When setEdit(false) is called, avatar
     * taps do nothing and all other handlers keep working.
     */
    private boolean isEdit = true;//是否允许点击头像跳转

    public FriendCircleAdapter(Context context, List<FriendCircleBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Assumes the list passed to the constructor is not null. Deleting a post shrinks this
        // count before the following notifyDataSetChanged.
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The id is just the row index, so after a deletion the same post reports a different id.
        // Nothing here declares stable ids.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE constants. ListView keeps a separate pool of recycled rows
        // for each type, which is why getView can cast the tag of a reused row to the holder class
        // for that type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Order of precedence: a share flag of "1" always wins, then any video, then any image,
        // otherwise text. For example, a post with is_share "0", one video and three images gets
        // TYPE_3 and shows only the video. The getVideos and getImgs lists must not be null,
        // because size() is called on them.
        FriendCircleBean friendcirclebean = list.get(position);
        String is_share = friendcirclebean.getIs_share();
        int a = 0;
        if ("1".equals(is_share)) {
            a = TYPE_4;
        } else {
            if (friendcirclebean.getVideos().size() > 0) {
                a = TYPE_3;
            } else if (friendcirclebean.getImgs().size() > 0) {
                a = TYPE_2;
            } else {
                a = TYPE_1;
            }
        }
        return a;
    }

    /**
     * 关闭聊天的弹窗
     */
    public void setClearChatPop() {
        // Does nothing before the first comment popup has been created or when it is already
        // closed. Only the most recent popup can be reached through the field.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and then used by the inflate branch, the reuse branch and the
        // bind switch, so all three agree on which holder class is in play.
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    viewHolder = new ViewHolder();
                    // Inflated with the parent for layout params but not attached, because
                    // ListView attaches the returned row itself.
                    convertView = inflater.inflate(R.layout.friendcircle_item, parent, false);
                    viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    viewHolder.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    viewHolder.xian = convertView.findViewById(R.id.xian);
                    viewHolder.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    viewHolder.pop = (ImageView) convertView.findViewById(R.id.pop);
                    viewHolder.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    viewHolder.zan = (TextView) convertView.findViewById(R.id.zan);
                    viewHolder.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
                    viewHolder.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    viewHolder.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    viewHolder.position = (TextView) convertView.findViewById(R.id.position);
                    // The holder travels with the row view, so a recycled row can skip the
                    // findViewById lookups on later calls.
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_2:
                    viewHolder1 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.friendcircle1_item, parent, false);
                    viewHolder1.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    viewHolder1.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    viewHolder1.xian = convertView.findViewById(R.id.xian);
                    viewHolder1.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    viewHolder1.pop = (ImageView) convertView.findViewById(R.id.pop);
                    viewHolder1.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    viewHolder1.zan = (TextView) convertView.findViewById(R.id.zan);
                    viewHolder1.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
                    viewHolder1.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    viewHolder1.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    viewHolder1.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    viewHolder1.position = (TextView) convertView.findViewById(R.id.position);
                    // Image rows carry both a single ImageView and a grid. setData1 shows exactly
                    // one of them depending on how many images the post has.
                    viewHolder1.gridviewimg = (NoScrollGridView) convertView.findViewById(R.id.gridviewimg);
                    viewHolder1.img = (ImageView) convertView.findViewById(R.id.img);
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_3:
                    viewHolder2 = new ViewHolder2();
                    convertView = inflater.inflate(R.layout.friendcircle2_item, parent, false);
                    viewHolder2.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    viewHolder2.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    viewHolder2.xian = convertView.findViewById(R.id.xian);
                    viewHolder2.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    viewHolder2.pop = (ImageView) convertView.findViewById(R.id.pop);
                    viewHolder2.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    viewHolder2.zan = (TextView) convertView.findViewById(R.id.zan);
                    viewHolder2.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
                    viewHolder2.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    viewHolder2.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    viewHolder2.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    viewHolder2.position = (TextView) convertView.findViewById(R.id.position);
                    // Video rows add a player view, which setData2 sets up with the first video of
                    // the post.
                    viewHolder2.player = (JCVideoPlayer) convertView.findViewById(R.id.player_list_video);
                    convertView.setTag(viewHolder2);
                    break;
                case TYPE_4:
                    viewHolder3 = new ViewHolder3();
                    convertView = inflater.inflate(R.layout.friendcircle3_item, parent, false);
                    viewHolder3.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    viewHolder3.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    viewHolder3.xian = convertView.findViewById(R.id.xian);
                    viewHolder3.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    viewHolder3.pop = (ImageView) convertView.findViewById(R.id.pop);
                    viewHolder3.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    viewHolder3.zan = (TextView) convertView.findViewById(R.id.zan);
                    viewHolder3.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
                    viewHolder3.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    viewHolder3.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    viewHolder3.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    viewHolder3.position = (TextView) convertView.findViewById(R.id.position);
                    // Share rows add the card image, the title and the tappable container that
                    // setData3 fills from share_info.
                    viewHolder3.shareimg = (ImageView) convertView.findViewById(R.id.shareimg);
                    viewHolder3.sharetext = (TextView) convertView.findViewById(R.id.sharetext);
                    viewHolder3.fenxiangLinearLayout = (LinearLayout) convertView.findViewById(R.id.fenxiangLinearLayout);
                    convertView.setTag(viewHolder3);
                    break;
                default:
                    break;
            }
        } else {
            // Reuse branch. The cast matches because ListView only hands back a convertView from
            // the pool of the same view type.
            switch (type) {
                case TYPE_1:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_3:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_4:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // Binding runs for both new and recycled rows, so each binder sets every view's visibility
        // and listener in both branches. Otherwise the state of a previous post would leak into
        // the reused row.
        switch (type) {
            case TYPE_1:
                setData(viewHolder, position);
                break;
            case TYPE_2:
                setData1(viewHolder1, position);
                break;
            case TYPE_3:
                setData2(viewHolder2, position);
                break;
            case TYPE_4:
                setData3(viewHolder3, position);
                break;
        }
        return convertView;
    }

    /**
     * Binds a text-only row. Like names use the nickname, falling back to the username as in the
     * other row types.
     */
    private void setData(final ViewHolder holder, final int position) {
        final FriendCircleBean friendcirclebean = list.get(position);
        String avatar = friendcirclebean.getAvatar();
        GlideUtil.showImg(context, avatar, holder.avatar);
        if (!TextUtils.isEmpty(friendcirclebean.getNickname())) {
            holder.nickname.setText(friendcirclebean.getNickname());
        } else {
            holder.nickname.setText(friendcirclebean.getUsername());
        }
        holder.w_time.setText(AllUtils.times(friendcirclebean.getW_time()));
        //设置文字
        holder.content.setDesc(friendcirclebean.getContent(), friendcirclebean.isopen());
        holder.content.setOnNoticeListener(new OnNoticeListener() {//点击全文，重新刷新界面
            @Override
            public void setNoticeListener(int i, int i2, String s) {
                // The text view reports "true" when expanded. Any other value collapses the post
                // and scrolls the list back to this row, so the start of the shortened post stays
                // in view.
                if ("true".equals(s)) {
                    friendcirclebean.setIsopen(true);
                } else {
                    ((MyDynamic) context).listview.setSelection(position);
                    friendcirclebean.setIsopen(false);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetailFragment(friendcirclebean);
            }
        });
        // A position value of exactly "0" hides the label. Any other string, including an empty
        // one, is shown as is.
        if ("0".equals(friendcirclebean.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(friendcirclebean.getPosition());
        }
        if ("1".equals(friendcirclebean.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            // The listener keeps the row index and topic id from the time of binding, and a tap on
            // the owner's delete label opens the confirmation.
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, friendcirclebean.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }

        // Both lists must be non-null, because their sizes are read right away.
        List<FriendCircleZanBean> zanlist = friendcirclebean.getThumbs_up_users();
        List<FriendCircleChatBean> chatlist = friendcirclebean.getReply();
        int chatsize = chatlist.size();
        int zansize = zanlist.size();
        // Four cases: with no likes and no comments, the triangle, separator, like line and
        // comment list are all hidden. With likes only or comments only, the triangle shows but
        // the separator does not. With both, all four show.
        if (chatsize > 0 || zansize > 0) {//如果没有三角形，点赞，和评论都不要了
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatsize > 0 && zansize > 0) {//当有评论列表和点赞列表是都有的时候，才要分割线，否则不要
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {//点赞
                holder.zanall.setVisibility(View.VISIBLE);
                String zannick = "";
                // Collects one name per like, using the nickname when present and otherwise the
                // username, each followed by a comma. Likes from "nickA" and from a user with an
                // empty nickname named "userB" give "nickA,userB,".
                for (int i = 0; i < zansize; i++) {
                    String nick = zanlist.get(i).getNikename();//点赞列表存的是昵称
                    if (TextUtils.isEmpty(nick)) {
                        nick = zanlist.get(i).getUsername();
                    }
                    zannick += nick + ",";
                }
                // Drops the trailing comma, turning "nickA,userB," into "nickA,userB". The loop
                // always adds at least one comma here, since zansize is above zero.
                holder.zan.setText(zannick.substring(0, zannick.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatsize > 0) {//评论
                holder.listview.setVisibility(View.VISIBLE);
                // A fresh comment adapter is built on every bind, so the nested list always
                // reflects the current reply list of this post.
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chatlist);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int chatposition, boolean isEdit, FriendCircleChatBean friendCircleChatBean) {
                        // The comment adapter reports whether the tapped comment can be deleted.
                        // True opens the delete confirmation for that comment index. False opens
                        // the reply input, with an empty id meaning "reply to this comment".
                        if (isEdit) {
                            DeleteChat(position, chatposition, friendCircleChatBean);//删除
                        } else {
                            Chat(position, "", friendCircleChatBean);//回复
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like state is read at bind time. Because each response calls
                // notifyDataSetChanged, the row is rebound and the next tap sees the updated flag.
                editPop(view, position, friendcirclebean.getTopic_id(), friendcirclebean.getIs_thumbs_up());//编辑(点赞或评论)
            }
        });
    }

    /**
     * Binds an image row. The header, text, likes and comments follow setData. In addition, a
     * single image is shown sized from the post's stored dimensions, and two or more images go in
     * a grid.
     */
    private void setData1(final ViewHolder1 holder, final int position) {
        final FriendCircleBean friendcirclebean = list.get(position);
        String avatar = friendcirclebean.getAvatar();
        GlideUtil.showImg(context, avatar, holder.avatar);
        if (!TextUtils.isEmpty(friendcirclebean.getNickname())) {
            holder.nickname.setText(friendcirclebean.getNickname());
        } else {
            holder.nickname.setText(friendcirclebean.getUsername());
        }
        holder.w_time.setText(AllUtils.times(friendcirclebean.getW_time()));
        //设置文字
        holder.content.setDesc(friendcirclebean.getContent(), friendcirclebean.isopen());
        holder.content.setOnNoticeListener(new OnNoticeListener() {//点击全文，重新刷新界面
            @Override
            public void setNoticeListener(int i, int i2, String s) {
                if ("true".equals(s)) {
                    friendcirclebean.setIsopen(true);
                } else {
                    ((MyDynamic) context).listview.setSelection(position);
                    friendcirclebean.setIsopen(false);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetailFragment(friendcirclebean);
            }
        });
        if ("0".equals(friendcirclebean.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(friendcirclebean.getPosition());
        }
        if ("1".equals(friendcirclebean.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, friendcirclebean.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }

        List<String> imgslist = friendcirclebean.getImgs();
        List<FriendCircleZanBean> zanlist = friendcirclebean.getThumbs_up_users();
        List<FriendCircleChatBean> chatlist = friendcirclebean.getReply();
        final int imgsize = imgslist.size();
        int chatsize = chatlist.size();
        int zansize = zanlist.size();
        if (chatsize > 0 || zansize > 0) {//如果没有三角形，点赞，和评论都不要了
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatsize > 0 && zansize > 0) {//当有评论列表和点赞列表是都有的时候，才要分割线，否则不要
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {//点赞
                holder.zanall.setVisibility(View.VISIBLE);
                String zannick = "";
                for (int i = 0; i < zansize; i++) {
                    String nick = zanlist.get(i).getNikename();//点赞列表存的是昵称
                    if (TextUtils.isEmpty(nick)) {
                        nick = zanlist.get(i).getUsername();
                    }
                    zannick += nick + ",";
                }
                holder.zan.setText(zannick.substring(0, zannick.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatsize > 0) {//评论
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chatlist);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int chatposition, boolean isEdit, FriendCircleChatBean friendCircleChatBean) {
                        if (isEdit) {
                            DeleteChat(position, chatposition, friendCircleChatBean);//删除
                        } else {
                            Chat(position, "", friendCircleChatBean);//回复
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        // Exactly one image uses the standalone ImageView. Zero or several images use the grid,
        // although posts with no images are routed to TYPE_1 and never reach this method.
        if (imgsize == 1) {
            holder.img.setVisibility(View.VISIBLE);
            holder.gridviewimg.setVisibility(View.GONE);
            ViewGroup.LayoutParams imglayout = holder.img.getLayoutParams();
            // Width and height arrive as strings and are parsed as pixel values. A missing or
            // non-numeric value throws here.
            float width = Float.parseFloat(friendcirclebean.getWidth());
            float heigth = Float.parseFloat(friendcirclebean.getHeight());
            int h = AllUtils.px2dip(context, heigth);
            // Caps tall images. The height is converted with px2dip, and if the result exceeds 250
            // the view height becomes 250 converted back with dip2px, and the width is scaled by
            // the same ratio. For example, with a stored size of 600 by 1200, if dip2px(250) gives
            // 750, the width becomes 600 × 750 / 1200 = 375.
            if (h > 250) {
                heigth = (float) AllUtils.dip2px(context, 250);
                width = width * (heigth / Float.parseFloat(friendcirclebean.getHeight()));
                imglayout.width = ((int) width);
                imglayout.height = AllUtils.dip2px(context, 250);
            } else {
                // Images within the cap keep their stored pixel width and height unchanged.
                imglayout.width = ((int) width);
                imglayout.height = ((int) heigth);
            }
            holder.img.setLayoutParams(imglayout);
            GlideUtil.showImg(context, imgslist.get(0), holder.img);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes a single location entry: the image's screen position and its current
                    // size. The viewer receives the one image at index 0 together with where it
                    // sits on screen.
                    List<LocationBean> list = new ArrayList<>();
                    LocationBean objs = new LocationBean();
                    int[] location = new int[2];
                    holder.img.getLocationOnScreen(location);
                    objs.setLocationX(location[0]);
                    objs.setLocationY(location[1]);
                    objs.setWidth(view.getWidth());
                    objs.setHeight(view.getHeight());
                    list.add(objs);
                    Intent intent = new Intent(context, Photo.class);
                    // The cast requires getImgs to return an ArrayList. Any other List
                    // implementation throws ClassCastException when the image is tapped.
                    ArrayList<String> photol = (ArrayList<String>) imgslist;
                    intent.putExtra("images", photol);
                    intent.putExtra("position", 0);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("locationlist", (Serializable) list);
                    intent.putExtras(bundle2);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.img.setVisibility(View.GONE);
            holder.gridviewimg.setVisibility(View.VISIBLE);
            // Two images get a two-column grid and a true flag for the image adapter. Three or
            // more get three columns and a false flag.
            if (imgsize == 2) {
                holder.gridviewimg.setNumColumns(2);
                holder.gridviewimg.setAdapter(new FriendCircleImgAdapter(context, imgslist, true));
            } else {
                holder.gridviewimg.setNumColumns(3);
                holder.gridviewimg.setAdapter(new FriendCircleImgAdapter(context, imgslist, false));
            }
            //处理图片被点击事件
            holder.gridviewimg.setOnItemClickListener(new ImgOnItemClick(holder.gridviewimg, imgslist));
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPop(view, position, friendcirclebean.getTopic_id(), friendcirclebean.getIs_thumbs_up());//编辑(点赞或评论)
            }
        });
    }

    /**
     * Binds a video row. It works like setData, but the index parameter is spelled postion, and
     * the player is set up from the first entry of the video list.
     */
    private void setData2(final ViewHolder2 holder, final int postion) {
        final FriendCircleBean friendcirclebean = list.get(postion);
        String avatar = friendcirclebean.getAvatar();
        GlideUtil.showImg(context, avatar, holder.avatar);
        if (!TextUtils.isEmpty(friendcirclebean.getNickname())) {
            holder.nickname.setText(friendcirclebean.getNickname());
        } else {
            holder.nickname.setText(friendcirclebean.getUsername());
        }
        holder.w_time.setText(AllUtils.times(friendcirclebean.getW_time()));
        //设置文字
        if (!TextUtils.isEmpty(friendcirclebean.getContent())) {
            holder.content.setDesc(friendcirclebean.getContent(), friendcirclebean.isopen());
            holder.content.setOnNoticeListener(new OnNoticeListener() {//点击全文，重新刷新界面
                @Override
                public void setNoticeListener(int position, int i, String s) {
                    if ("true".equals(s)) {
                        friendcirclebean.setIsopen(true);
                    } else {
                        ((MyDynamic) context).listview.setSelection(postion);
                        friendcirclebean.setIsopen(false);
                    }
                }
            });
        } else {
            holder.content.setDesc("", false);
            holder.content.setOnNoticeListener(null);
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetailFragment(friendcirclebean);
            }
        });
        if ("0".equals(friendcirclebean.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(friendcirclebean.getPosition());
        }
        List<FriendCircleVideoBean> videolist = friendcirclebean.getVideos();
        // Only element 0 is used. The video URL and the cover image come from the same entry, and
        // the empty string and false are passed straight to the player.
        holder.player.setUp(videolist.get(0).getVideo(), videolist.get(0).getImg(), "", false);
        if ("1".equals(friendcirclebean.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(postion, friendcirclebean.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }

        List<FriendCircleZanBean> zanlist = friendcirclebean.getThumbs_up_users();
        List<FriendCircleChatBean> chatlist = friendcirclebean.getReply();
        int chatsize = chatlist.size();
        int zansize = zanlist.size();
        if (chatsize > 0 || zansize > 0) {//如果没有三角形，点赞，和评论都不要了
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatsize > 0 && zansize > 0) {//当有评论列表和点赞列表是都有的时候，才要分割线，否则不要
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {//点赞
                holder.zanall.setVisibility(View.VISIBLE);
                String zannick = "";
                for (int i = 0; i < zansize; i++) {
                    String nick = zanlist.get(i).getNikename();//点赞列表存的是昵称
                    if (TextUtils.isEmpty(nick)) {
                        nick = zanlist.get(i).getUsername();
                    }
                    zannick += nick + ",";
                }
                holder.zan.setText(zannick.substring(0, zannick.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatsize > 0) {//评论
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chatlist);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int chatposition, boolean isEdit, FriendCircleChatBean friendCircleChatBean) {
                        if (isEdit) {
                            DeleteChat(postion, chatposition, friendCircleChatBean);//删除
                        } else {
                            Chat(postion, "", friendCircleChatBean);//回复
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPop(view, postion, friendcirclebean.getTopic_id(), friendcirclebean.getIs_thumbs_up());//编辑(点赞或评论)
            }
        });
    }

    /**
     * Binds a shared-link row. The share card's title, image and tap action come from share_info,
     * and the rest matches setData.
     */
    private void setData3(final ViewHolder3 holder, final int position) {
        final FriendCircleBean friendcirclebean = list.get(position);
        String avatar = friendcirclebean.getAvatar();
        GlideUtil.showImg(context, avatar, holder.avatar);
        //处理昵称
        if (!TextUtils.isEmpty(friendcirclebean.getNickname())) {
            holder.nickname.setText(friendcirclebean.getNickname());
        } else {
            holder.nickname.setText(friendcirclebean.getUsername());
        }
        holder.w_time.setText(AllUtils.times(friendcirclebean.getW_time()));

        Gson gson = new Gson();
        // share_info is round-tripped through Gson into a JSONObject so its keys can be read by
        // name. A missing "head" or "image_url" key stops this block and clears the share title,
        // image and click handler.
        String sharetoJson = gson.toJson(friendcirclebean.getShare_info());
        try {
            final JSONObject sharedata = new JSONObject(sharetoJson);
            // getString throws JSONException when a key is absent, which jumps to the catch block
            // below before the click handler is attached.
            holder.sharetext.setText(sharedata.getString("head"));
            GlideUtil.showImg(context, sharedata.getString("image_url"), holder.shareimg);
            holder.fenxiangLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QrCodeUtils qrcode = QrCodeUtils.createInstance(context);
                    try {
                        // The "url" key is read only when the card is tapped and then handed to
                        // QrCodeUtils.parseQrCode. If the key is missing, the tap only logs the
                        // exception.
                        qrcode.parseQrCode(sharedata.getString("url"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // Clears the title, the image and the tap handler so a recycled row does not keep the
            // card of another post.
            holder.sharetext.setText("");
            holder.shareimg.setImageDrawable(null);
            holder.fenxiangLinearLayout.setOnClickListener(null);
        }
        //设置文字
        holder.content.setDesc(friendcirclebean.getContent(), friendcirclebean.isopen());
        holder.content.setOnNoticeListener(new OnNoticeListener() {//点击全文，重新刷新界面
            @Override
            public void setNoticeListener(int i, int i2, String s) {
                if ("true".equals(s)) {
                    friendcirclebean.setIsopen(true);
                } else {
                    ((MyDynamic) context).listview.setSelection(position);
                    friendcirclebean.setIsopen(false);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetailFragment(friendcirclebean);
            }
        });
        if ("0".equals(friendcirclebean.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(friendcirclebean.getPosition());
        }
        if ("1".equals(friendcirclebean.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, friendcirclebean.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }

        List<FriendCircleZanBean> zanlist = friendcirclebean.getThumbs_up_users();
        List<FriendCircleChatBean> chatlist = friendcirclebean.getReply();
        int chatsize = chatlist.size();
        int zansize = zanlist.size();
        if (chatsize > 0 || zansize > 0) {//如果没有三角形，点赞，和评论都不要了
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatsize > 0 && zansize > 0) {//当有评论列表和点赞列表是都有的时候，才要分割线，否则不要
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {//点赞
                holder.zanall.setVisibility(View.VISIBLE);
                String zannick = "";
                for (int i = 0; i < zansize; i++) {
                    String nick = zanlist.get(i).getNikename();//点赞列表存的是昵称
                    if (TextUtils.isEmpty(nick)) {
                        nick = zanlist.get(i).getUsername();
                    }
                    zannick += nick + ",";
                }
                holder.zan.setText(zannick.substring(0, zannick.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatsize > 0) {//评论
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chatlist);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int chatposition, boolean isEdit, FriendCircleChatBean friendCircleChatBean) {
                        if (isEdit) {
                            DeleteChat(position, chatposition, friendCircleChatBean);//删除
                        } else {
                            Chat(position, "", friendCircleChatBean);//回复
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPop(view, position, friendcirclebean.getTopic_id(), friendcirclebean.getIs_thumbs_up());//编辑(点赞或评论)
            }
        });
    }

    /**
     * 转到详情界面
     */
    private void goDetailFragment(FriendCircleBean friendcirclebean) {
        if (isEdit) {//判断是否可以点击
            // The current account's username is compared with the post author's username. A match
            // opens the user's own MyDynamic screen with uid and username extras. Any other author
            // opens the single-user detail fragment through the router.
            if (AppApplication.getInstance().getAccount().getUserName().equals(friendcirclebean.getUsername())) {
                Intent detailIntent = new Intent(context, MyDynamic.class);
                detailIntent.putExtra("uid", friendcirclebean.getUid());
                detailIntent.putExtra("username", friendcirclebean.getUsername());
                context.startActivity(detailIntent);
            } else {
                ActivityRouter.startPContentActivity(context, "com.welvozo.app.im.ui.fragment.detial.single.DetailFragment",
                        new Chat(0, friendcirclebean.getUid(), friendcirclebean.getUsername()));
            }
        }
    }

    /**
     * 删除动态评论
     */
    private void DeleteChat(final int position, final int position1, FriendCircleChatBean friendCircleChatBean) {
        final FriendCircleChatBean friendcirclechatbean = friendCircleChatBean;
        // Nothing is sent until the user confirms. Both buttons close the dialog first.
        final MyAlertDialog dialog = new MyAlertDialog(context, "确认删除我的评论?");
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                OkHttps httpclient = new OkHttps(context);
                httpclient.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(int i, String s) {
                        // Only the exact string "true" counts as success. On success the comment
                        // at index position1 is removed from the reply list of the post at
                        // position, and the rows are rebound.
                        if (s != null && "true".equals(s)) {
                            list.get(position).getReply().remove(position1);
                            notifyDataSetChanged();
                        }
                    }
                });
                // Request fields are passed as parallel key and value arrays of equal length. Here
                // the comment's reply id is sent under the key "id".
                String[] expression = new String[]{
                        "id",
                };
                String[] expressionValue = new String[]{
                        friendcirclechatbean.getReply_id()
                };
                String data = httpclient.getCanshuPaixu(expression, expressionValue);
                httpclient.httppost(Common.FENSIQUANDELETEPINGLUN, data, true, 1);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 编辑Item(点赞或者评论)
     *
     * @param v
     * @param position
     * @param id
     * @param is_thumbs_up
     */
    private void editPop(View v, final int position, final String id, String is_thumbs_up) {
        // Builds a small popup anchored beside the tapped button. It offers like/unlike and
        // comment, and every network result is applied to the row at position.
        View view = LayoutInflater.from(context).inflate(R.layout.friendcircle_item_pop, null);
        final TextView zan = (TextView) view.findViewById(R.id.zan);
        ImageView xinimg = (ImageView) view.findViewById(R.id.xinimg);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.friendcircleeditpop);
        // A transparent background drawable is set together with outside-touchable, so a tap
        // outside the popup dismisses it without drawing any backdrop.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.update();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shown 130 dp to the left of the anchor's screen x at the same y. For an anchor at x =
        // 900 px, if dip2px(130) gives 390, the popup's left edge lands at 510.
        pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - AllUtils.dip2px(context, 130), location[1]);
        if ("1".equals(is_thumbs_up)) {//判断是否点过赞了
            zan.setText(context.getString(R.string.app_string_363));
        } else {
            zan.setText(context.getString(R.string.app_string_364));
        }
        // One client serves this popup. The last httppost argument comes back as i in the
        // listener, which is how the handler tells an unlike (1) from a like (2).
        final OkHttps httpclient = new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int i, String s) {
                // The popup closes on any response, whether or not the server reported success.
                pop.dismiss();
                if (i == 1) {//取消点赞
                    if ("true".equals(s)) {
                        List<FriendCircleZanBean> list2 = list.get(position).getThumbs_up_users();
                        int size = list2.size();
                        // Finds the first like that belongs to the current account and removes it.
                        // Likes added locally store the nickname, or the username when the
                        // nickname is empty, in the nikename field, so the match checks that field
                        // against whichever name the account uses.
                        for (int i1 = 0; i1 < size; i1++) {//取消自己点赞成功后，查找哪个位置是自己点的赞，然后list里面删除
                            if ((!TextUtils.isEmpty(AppApplication.getInstance().getAccount().getNickName()) &&//先判断昵称，因为我是存昵称到zan
                                    AppApplication.getInstance().getAccount().getNickName().equals(list2.get(i1).getNikename()))
                                    || (TextUtils.isEmpty(AppApplication.getInstance().getAccount().getNickName()) &&//如果昵称不存在的情况，我取的用户名的值
                                    AppApplication.getInstance().getAccount().getUserName().equals(list2.get(i1).getNikename()))) {
                                list.get(position).getThumbs_up_users().remove(i1);
                                break;
                            }
                        }
                        // The flag is reset to "0" after a successful unlike even when no matching
                        // name was found in the like list.
                        list.get(position).setIs_thumbs_up("0");
                    }
                } else if (i == 2) {//点赞
                    if ("true".equals(s)) {
                        FriendCircleZanBean friendcirclezanbean = new FriendCircleZanBean();
                        // The locally added like stores only a display name: the account nickname,
                        // or the username when the nickname is empty. This keeps it matching the
                        // removal search above.
                        String zannick = AppApplication.getInstance().getAccount().getNickName();
                        if (!TextUtils.isEmpty(zannick)) {
                            friendcirclezanbean.setNikename(zannick);
                        } else {
                            friendcirclezanbean.setNikename(AppApplication.getInstance().getAccount().getUserName());//如果昵称不存在的情况，我取的用户名的值
                        }
                        list.get(position).getThumbs_up_users().add(friendcirclezanbean);
                        list.get(position).setIs_thumbs_up("1");
                    }
                }
                // Rebinding after every response refreshes both the like line and the stored like
                // flag that the next popup will read.
                notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.dianzan).setOnClickListener(new View.OnClickListener() {//点赞
            @Override
            public void onClick(View view) {
                // The heart animation plays before the request, so it runs even if the request
                // later fails.
                AnimatorUtil.setScalse(xinimg);//放大缩小动画
                String[] expression = new String[]{
                        "id"
                };
                String[] expressionValue = new String[]{
                        id
                };
                // Uses the like state captured when the popup was opened. "1" sends an unlike to
                // the cancel endpoint with request code 1, and anything else sends a like with
                // request code 2.
                if ("1".equals(is_thumbs_up)) {//判断是否点过赞了,取消点赞
                    String data = httpclient.getCanshuPaixu(expression, expressionValue);
                    httpclient.httppost(Common.FENSIQUANQUXIAODIANZAN, data, false, 1);
                } else {//点赞
                    String data = httpclient.getCanshuPaixu(expression, expressionValue);
                    httpclient.httppost(Common.FENSIQUANDIANZAN, data, false, 2);
                }
            }
        });
        view.findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {//评论
            @Override
            public void onClick(View view) {
                // Passing the post's topic id with a null comment bean opens the comment input in
                // "comment on the post" mode.
                pop.dismiss();
                Chat(position, id, null);
            }
        });
    }

    /**
     * 删除我的动态
     */
    private void deleteCell(final int index, String id) {
        // Deletes a whole post. index is the row position captured when the row was bound, and
        // after the removal notifyDataSetChanged rebinds the later rows with their shifted
        // positions.
        OkHttps httpclient = new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int i, String s) {
                if (s != null && "true".equals(s)) {
                    // Only the exact string "true" removes the post. Any other reply, including
                    // null, leaves the list unchanged.
                    list.remove(index);
                    notifyDataSetChanged();
                }
            }
        });
        String[] expression = new String[]{
                "id"
        };
        String[] expressionValue = new String[]{
                id
        };
        String data = httpclient.getCanshuPaixu(expression, expressionValue);
        httpclient.httppost(Common.DELETEMYDONGTAI, data, true, 1);
    }

    /**
     * 评论弹窗
     */
    private void Chat(final int position, final String id, FriendCircleChatBean friendCircleChatBean) {
        // Two modes. An empty id means replying to an existing comment, so friendCircleChatBean
        // must not be null. A non-empty id is the post's topic id, and the bean is not used.
        final FriendCircleChatBean friendcirclechatbean = friendCircleChatBean;
        View view = LayoutInflater.from(context).inflate(R.layout.pinglun_pop, null);
        final EditText editText = (EditText) view.findViewById(R.id.chattext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);// 切换键盘回车键到完成
        editText.requestFocus();
        // In reply mode the hint names the comment's author. For example, a comment from username
        // "userB" with an empty nickname gives the app_string_365 text followed by "userB：".
        if ("".equals(id)) {
            String friendnike = "";
            if (!TextUtils.isEmpty(friendcirclechatbean.getFrom_nickname())) {
                friendnike = friendcirclechatbean.getFrom_nickname();
            } else {
                friendnike = friendcirclechatbean.getFrom_username();
            }
            editText.setHint(context.getString(R.string.app_string_365) + friendnike + "：");
        } else {
            String friendnike = "";
            // In post mode the hint names the author of the post at position, again preferring the
            // nickname over the username.
            if (!TextUtils.isEmpty(list.get(position).getNickname())) {
                friendnike = list.get(position).getNickname();
            } else {
                friendnike = list.get(position).getUsername();
            }
            editText.setHint(context.getString(R.string.app_string_366) + friendnike + "：");
        }
        final Button go = (Button) view.findViewById(R.id.go);
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The popup spans the full width and is anchored to the bottom of the window. Making it
        // focusable lets the EditText inside receive key input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup in any way also hides the keyboard, using the edit field's
                // window token.
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
        // The keyboard is requested 300 ms later, after the popup has had time to appear. The
        // Timer runs the task once on its own thread and then cancels itself.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 300);
        // 文字改变监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the field holds at least one character.
                // Whitespace counts as text.
                if ("".equals(editText.getText().toString())) {
                    go.setEnabled(false);
                } else {
                    go.setEnabled(true);
                }
            }
        });
        final OkHttps httpclient = new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int i, String s) {
                // Any non-null response is parsed as the newly created comment and appended to the
                // post's reply list, so the new comment appears without reloading the feed.
                if (s != null) {
                    FriendCircleChatBean friendcirclechatbean1 = httpclient.getGson().fromJson(s, new TypeToken<FriendCircleChatBean>() {
                    }.getType());
                    list.get(position).getReply().add(friendcirclechatbean1);
                    notifyDataSetChanged();
                    // Dismisses whichever popup the field points to when the response arrives.
                    popupWindow.dismiss();
                }
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] expression;
                String[] expressionValue;
                // Reply mode sends the text together with the parent comment's reply_id. Post mode
                // sends the text together with the post id under "id". Both go to the same
                // endpoint with request code 1.
                if ("".equals(id)) {
                    expression = new String[]{
                            "content",
                            "reply_id"
                    };
                    expressionValue = new String[]{
                            editText.getText().toString(),
                            friendcirclechatbean.getReply_id()
                    };
                } else {
                    expression = new String[]{
                            "content",
                            "id"
                    };
                    expressionValue = new String[]{
                            editText.getText().toString(),
                            id
                    };
                }
                // The popup is closed before the request is sent. The response listener still
                // runs, because it keeps its own reference to the client and the list.
                popupWindow.dismiss();
                String data = httpclient.getCanshuPaixu(expression, expressionValue);
                httpclient.httppost(Common.FENSIQUANHUIFUPINGLUN, data, false, 1);
            }
        });
    }

    /**
     * 删除动态
     */
    private class DeleteDynamicOnClick implements View.OnClickListener {
        /**
         * Holds the row index and post id from bind time. A recycled row gets a new instance on
         * every bind, so it never keeps another post's values.
         */
        private int position;
        private String id;

        private DeleteDynamicOnClick(int position, String id) {
            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            // Only taps on the is_owner view open the confirmation. The listener is attached only
            // to that view, so the switch always matches in the code shown.
            switch (view.getId()) {
                case R.id.is_owner:
                    final MyAlertDialog dialog = new MyAlertDialog(context, "确认删除我的动态?");
                    dialog.show();
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            dialog.dismiss();
                            deleteCell(position, id);
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 处理图片被点击事件
     */
    private class ImgOnItemClick implements AdapterView.OnItemClickListener {
        /**
         * Opens the photo viewer from a grid tap. It passes the full image list, the tapped index
         * and the on-screen bounds of each cell.
         */
        private NoScrollGridView gridviewimg;
        private List<String> imgslist;

        private ImgOnItemClick(NoScrollGridView gridviewimg, List<String> imgslist) {
            this.gridviewimg = gridviewimg;
            this.imgslist = imgslist;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(context, Photo.class);
            List<LocationBean> list = new ArrayList<>();
            LocationBean objs;
            // Builds one location entry per image, in the same order as the images, from the grid
            // child at the same index. The viewer can then line up image p with cell p.
            for (int p = 0; p < imgslist.size(); p++) {
                objs = new LocationBean();
                int[] location = new int[2];
                View v = gridviewimg.getChildAt(p);
                v.getLocationOnScreen(location);//获取在屏幕上的坐标
                objs.setLocationX(location[0]);
                objs.setLocationY(location[1]);
                objs.setWidth(v.getWidth());
                objs.setHeight(v.getHeight());
                list.add(objs);
            }
            // Like the single-image path, this cast requires the image list to be an ArrayList.
            ArrayList<String> photol = (ArrayList<String>) imgslist;
            intent.putExtra("images", photol);
            // The tapped cell's index tells the viewer which image to open first. For example,
            // tapping the third cell passes 2.
            intent.putExtra("position", i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) list);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Holder for TYPE_1 text-only rows. It has the fields shared by all four layouts.
     */
    private class ViewHolder {
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        /**
         * The triangle above the like and comment box. It is shown whenever the post has at least
         * one like or one comment.
         */
        private ImageView xiaosanjiao;
        private TextView zan;
        private CollapsibleTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        /**
         * Label for the post's position text. It is hidden when the value is exactly "0".
         */
        private TextView position;
    }

    /**
     * Holder for TYPE_2 image rows. It adds the single-image view and the image grid.
     */
    private class ViewHolder1 {
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private CollapsibleTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
        private NoScrollGridView gridviewimg;
        private ImageView img;
    }

    /**
     * Holder for TYPE_3 video rows. It adds the player.
     */
    private class ViewHolder2 {
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private CollapsibleTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
        private JCVideoPlayer player;
    }

    /**
     * Holder for TYPE_4 share rows. It adds the card container, its image and its title.
     */
    private class ViewHolder3 {
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private CollapsibleTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
        private LinearLayout fenxiangLinearLayout;
        //分享
        private ImageView shareimg;
        private TextView sharetext;
    }
}
