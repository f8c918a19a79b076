/*
 * Fills the rows of a list of timed sale products: image, title, sale price, struck-through market
 * price, remaining stock and a live countdown. getView reuses a row's holder through the view tag
 * and stops that holder's countdown. It then compares the product's begin and end seconds with the
 * clock to count down to the start, count down to the end, or show the ended text. updateTextView
 * runs the holder's TimeCountDownUtil, and a finished count to the start chains into a count over
 * the run length. The product list is the caller's own list, changed by the caller and redrawn
 * through notifyDataSetChanged.
 */
package com.welvozo.app.mall.groupbuy;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeCountDownUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupBuyAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held as given rather than copied, so additions by the owning screen appear after
     * notifyDataSetChanged.
     */
    private List<MiaoShaProductBean> mList;
    /** Every holder made, so cancelCountDowns can stop their countdowns when the screen closes. */
    private final List<ViewHolder> mHolders = new ArrayList<>();

    public GroupBuyAdapter(Context mContext, List<MiaoShaProductBean> list) {
        this.mContext = mContext;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a new row: inflate it, bind a holder and store the holder in the tag.
        // Otherwise the recycled row's holder is reused.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.miaosha_product_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            mHolders.add(holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled row may still be ticking for the product it showed before, so its countdown
        // is stopped before it is rebound. Without this, two countdowns would write to the same
        // time text.
        holder.countDown.cancel();
        holder.btnSubmit.setText(mContext.getString(R.string.shop_string_45));
        MiaoShaProductBean bean = mList.get(i);
        if (bean != null) {

            GlideUtil.showImg(mContext, bean.img, holder.mImg);

            holder.mTitle.setText(bean.title);

            holder.mNewmoney.setText("¥" + bean.sell_price);

            holder.mOldmoney.setText("¥" + bean.market_price);
            // The strike-through flag is ORed in, so the paint's other flags are kept.
            holder.mOldmoney.getPaint().setFlags(holder.mOldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.mBlanceCount.setText(mContext.getString(R.string.shop_string_46)
                    + bean.remain + mContext.getString(R.string.shop_string_47));

            long time_differ = 0;
            long time_differ_second = 0;
            Date date = new Date();
            // Formatting and parsing back at whole-second precision drops the milliseconds of now.
            // begin_time and end_time are seconds, so they are multiplied by 1000 to get
            // milliseconds. If any parse fails, both differences stay 0 and the row shows the
            // ended text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now_time = sdf.format(date);
            String end_time_d = sdf.format(Long.valueOf((long) bean.end_time * 1000L));
            String start_time_d = sdf.format(Long.valueOf((long) bean.begin_time * 1000L));

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date_now = sdf1.parse(now_time);
                Date date_end = sdf1.parse(end_time_d);
                Date date_start = sdf1.parse(start_time_d);
                time_differ = date_end.getTime() - date_now.getTime();
                time_differ_second = date_start.getTime() - date_now.getTime();

                // Before the start the remaining run time counts from the start, otherwise from now
                if (time_differ_second > 0) {
                    time_differ = date_end.getTime() - date_start.getTime();
                } else {
                    time_differ = date_end.getTime() - date_now.getTime();
                }
            } catch (Exception ex) {

            }

            // Example: now 1000 s, begin 1060 s, end 1360 s gives 60000 ms to the start and a
            // 300000 ms run. The call is updateTextView(60, 300): it counts 60 s to the start,
            // then 300 s to the end. With now at 1400 s the run is negative and the ended text is
            // shown.
            if (time_differ_second > 0) {
                updateTextView(time_differ_second / 1000, time_differ / 1000, holder);
            } else {
                if (time_differ > 0) {
                    updateTextView(0, time_differ / 1000, holder);
                } else {
                    holder.time.setText(mContext.getString(R.string.activity_end));
                }
            }
        }
        return view;
    }


    /**
     * times_remain is the number of seconds to the start, or 0 once the sale has started. ends is
     * the length of the run in seconds. A non-zero times_remain is counted first, otherwise ends.
     */
    private void updateTextView(final long times_remain, final long ends, final ViewHolder holder) {
        long time_ = 0;
        if (times_remain == 0) {
            time_ = ends;
        } else {
            time_ = times_remain;
        }
        holder.countDown.startCountDown(time_, new TimeCountDownUtil.CountDownListener() {
            @Override
            public void onTik(int d, int h, int m, int s) {

                String day = getDoubleStr(d);
                String hour = getDoubleStr(h);
                String min = getDoubleStr(m);
                String sed = getDoubleStr(s);
                String timeON = String.format(mContext.getString(R.string.miao_sha_time_count_down), day, hour, min, sed);
                // The begin template is used while counting toward the start, and the count-down
                // template while the sale is running.
                if (times_remain > 0) {
                    timeON = String.format(mContext.getString(R.string.miao_sha_time_begin), day, hour, min, sed);
                }
                holder.time.setText(timeON);

            }

            @Override
            public void onOver() {
                // When the count to the start ends, the same row is restarted with times_remain 0,
                // so it counts the full run length. After that count ends, the row shows the ended
                // text.
                if (times_remain > 0) {
                    updateTextView(0, ends, holder);
                } else {
                    holder.time.setText(mContext.getString(R.string.activity_end));
                }
            }
        }, 1000);
    }

    /**
     * Stops every row's countdown; the screen calls it when it is destroyed.
     */
    public void cancelCountDowns() {
        for (ViewHolder holder : mHolders) {
            holder.countDown.cancel();
        }
    }

    /**
     * Pads to two digits for the time text, e.g. 7 becomes "07" and 12 stays "12".
     */
    private String getDoubleStr(int time) {
        String time_s = time + "";
        if (time < 10) {
            time_s = "0" + time;
        }
        return time_s;
    }


    static class ViewHolder {

        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.imgtop)
        ImageView mImgtop;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.limit_count)
        TextView mLimitCount;
        @BindView(R.id.blance_count)
        TextView mBlanceCount;
        @BindView(R.id.newmoney)
        TextView mNewmoney;
        @BindView(R.id.oldmoney)
        TextView mOldmoney;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.time_layou)
        LinearLayout mTimeLayout;
        @BindView(R.id.btnSubmit)
        TextView btnSubmit;

        /**
         * Each holder owns one countdown for its whole life, so recycling a row reuses the timer
         * instead of creating another one.
         */
        final TimeCountDownUtil countDown = TimeCountDownUtil.newnewInstance();

        ViewHolder(View itemView) {
            // Fills the annotated fields from the row through the binding class. The binding
            // throws if any id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }

    }

}
