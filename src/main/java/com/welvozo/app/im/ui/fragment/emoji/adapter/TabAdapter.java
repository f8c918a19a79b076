/*
 * Shows emoji category tabs in a RecyclerView from a list of EmojiTabModel. Each tab is a sixth of
 * the screen wide, with the model's icon and a background colour chosen by its selected flag. Taps
 * and long presses are forwarded to an OnClickItemListener together with the current position and
 * the whole list.
 */
package com.welvozo.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvozo.app.im.pojo.EmojiTabModel;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private static final String TAG = "TabAdapter";
    private Context mContext;
    private List<EmojiTabModel> mDatas;
    private LayoutInflater mInflater;
    private OnClickItemListener onClickItemListener;

    /**
     * The list must be non-null, since its toString is logged here.
     */
    public TabAdapter(Context context, List<EmojiTabModel> list) {
        this.mDatas = list;
        this.mContext = context;
        LogUtil.i(TAG,list.toString());
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_emoji_recycle_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final EmojiTabModel model = mDatas.get(position);
        // Listeners are attached only to rows bound while a listener is set; rows bound before
        // setOnClickItemListener get none until they are bound again.
        if (onClickItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not captured at bind time, so it reflects
                    // the row's place at tap time.
                    int pos = holder.getLayoutPosition();
                    onClickItemListener.onItemClick(holder.itemView, pos,mDatas);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onClickItemListener.onItemLongClick(holder.itemView, pos,mDatas);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
        float screenWidth = DisplayUtils.getScreenWidth(mContext);
        // A sixth of the screen, truncated by the int cast below; a 1080 px screen gives 180 px, a
        // 1000 px one 166.
        float width = screenWidth /6;
        ViewGroup.LayoutParams params = holder.mEmojiTab.getLayoutParams();
        params.width= (int) width;
        holder.mEmojiTab.setLayoutParams(params);
        holder.imageBtn.setImageDrawable(model.icon);
        // Only the background colour marks selection; the icon is the same either way.
        if (model.isSelected){
            holder.imageBtn.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_emoji_tab_selected));
        }else {
            holder.imageBtn.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_emoji_tab_normal));
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageBtn;
        public LinearLayout mEmojiTab;

        public ViewHolder(View view) {
            super(view);
            imageBtn = (ImageView) view.findViewById(R.id.iv_tab);
            mEmojiTab = (LinearLayout) view.findViewById(R.id.emoji_tab);
        }
    }

    /**
     * Callbacks get the row view, its position and the adapter's full list.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int postion, List<EmojiTabModel> data);
        void onItemLongClick(View view, int postion, List<EmojiTabModel> data);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
