/*
 * Binds CommandEntity rows into item_find_command views and keeps the view lookups in a Holder
 * stored in each view's tag. Each bind sets the avatar, name, formatted time, text, like count and
 * icon, the reply label, and the visibility of the delete button. It then sets new listeners that
 * report the row position and an action to the registered OnClick.
 */
package com.welvozo.app.article;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.common.R;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * Rows of comments (or replies): avatar, name, time, text; taps on the like, reply and delete
 * (own rows only) go to OnClick with action 1, 2 and 3.
 */
public class FindCommandAdapter extends RowListAdapter<CommandEntity> {

    /**
     * position is the row index passed to bindView. action is 1 for like, 2 for reply, and 3 for
     * delete.
     */
    public interface OnClick {
        void Onclick(int position, int action);
    }

    private OnClick mOnClick;

    public FindCommandAdapter(Context context, List<CommandEntity> list) {
        super(context, R.layout.item_find_command, list);
    }

    public void SetOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    @Override
    protected void bindView(View convertView, int position, CommandEntity e) {
        // The Holder is created only the first time a view is bound. Recycled views reuse their
        // Holder from the tag.
        Holder h = (Holder) convertView.getTag();
        if (h == null) {
            h = new Holder(convertView);
            convertView.setTag(h);
        }
        GlideUtil.showImg(context, e.getLogo(), h.avatar);
        h.nickname.setText(e.getNickname());
        h.time.setText(AllUtils.getTimeFormatText(e.getW_time() + ""));
        h.content.setText(e.getContent());
        h.likeNum.setText(String.valueOf(e.getLike_num()));
        // is_ilike 1 shows the liked icon. Any other value shows the not-liked icon.
        h.like.setImageResource(e.getIs_ilike() == 1 ? R.mipmap.wallet_find_good : R.mipmap.wallet_find_nogood);
        // With replies the label is the count followed by the reply text, so 3 replies give "3"
        // plus R.string.reply. With zero or fewer replies it is the reply text alone.
        h.reply.setText(e.getReply_num() > 0 ? e.getReply_num() + context.getString(R.string.reply) : context.getString(R.string.reply));
        // The delete button is visible only when is_i is 1, meaning the row is the user's own.
        // Otherwise it is GONE.
        h.del.setVisibility(e.getIs_i() == 1 ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled view reports its current position
        // and not the one it was first bound to.
        h.likeLin.setOnClickListener(v -> click(position, 1));
        h.reply.setOnClickListener(v -> click(position, 2));
        h.del.setOnClickListener(v -> click(position, 3));
    }

    /**
     * Taps are ignored until SetOnClick has been called.
     */
    private void click(int position, int action) {
        if (mOnClick != null) {
            mOnClick.Onclick(position, action);
        }
    }

    static class Holder {
        CircularImage avatar;
        TextView nickname, time, content, likeNum, reply, del;
        ImageView like;
        View likeLin;

        Holder(View v) {
            avatar = v.findViewById(R.id.command_avatar);
            nickname = v.findViewById(R.id.command_nickname);
            time = v.findViewById(R.id.command_time);
            content = v.findViewById(R.id.command_content);
            likeLin = v.findViewById(R.id.command_like_lin);
            like = v.findViewById(R.id.command_like);
            likeNum = v.findViewById(R.id.command_like_num);
            reply = v.findViewById(R.id.command_reply_btn);
            del = v.findViewById(R.id.command_del_btn);
        }
    }
}
