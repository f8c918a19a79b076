/*
 * Renders each sale product as a list row with an image, title, current price, struck-through old
 * price, sold count and countdown text. Rows reuse their view, and the holder stored in its tag.
 * The countdown is recomputed from the device clock on every getView call, so the activity's
 * once-a-second notifyDataSetChanged makes it tick. Depending on the times, a row shows the time
 * until the sale begins, the time left until it ends, or an ended message. updateTextView splits a
 * number of seconds into days, hours, minutes and seconds, and getDoubleStr pads each part to two
 * digits.
 */
package com.welvozo.app.mall.miaosha.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiaoShaListAdapter extends BaseAdapter {

    private Context                   mContext;
    /**
     * The same list object the activity fills; the adapter does not copy it, so its changes show
     * after notifyDataSetChanged.
     */
    private List<MiaoShaProductBean>  mList;
    private LayoutInflater            mLayoutInflater;


    public MiaoShaListAdapter(Context context, List<MiaoShaProductBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override public int getCount() {
        return mList.size();
    }

    @Override public Object getItem(int position) {
        return mList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.miaosha_product_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a reused row skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.btnSubmit.setText("立即秒杀");
        MiaoShaProductBean product = mList.get(position);
        if (product != null) {
            GlideUtil.showImg(mContext, product.img, viewHolder.mImg);
            viewHolder.mTitle.setText(product.title);
            viewHolder.mNewmoney.setText("¥" + product.sell_price);
            viewHolder.mOldmoney.setText("¥" + product.market_price);
            // ORs the strike-through flag into the existing paint flags, so other flags are kept
            // and repeated binds leave the result unchanged.
            viewHolder.mOldmoney.getPaint().setFlags(viewHolder.mOldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The sold count is num minus remain, e.g. num 100 and remain 30 shows 70.
            viewHolder.mBlanceCount.setText("已秒杀" + (product.num - product.remain));
            //倒计时实现
            Date dateNow = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //当前时间点
            String nowTime = simpleDateFormat.format(dateNow);
            //结束时间
            String endTime = simpleDateFormat.format(Long.valueOf((long) product.end_time * 1000));
            // end_time and begin_time are seconds; each is cast to long before the multiply by
            // 1000, so large second values do not overflow int.
            String beginTime = simpleDateFormat.format(Long.valueOf((long) product.begin_time * 1000));

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1; //当前时间
            Date d2; //结束时间
            Date d3; //开始时间
            long timeDistanceBegin=0;
            long timeDistanceEnd=0;
            try {
                // Formatting and then parsing with the same pattern drops the milliseconds of now,
                // so both differences below are whole seconds expressed in milliseconds.
                d1 = dateFormat.parse(nowTime);
                d2 = dateFormat.parse(endTime);
                d3 = dateFormat.parse(beginTime);

                timeDistanceEnd = (d2.getTime() - d1.getTime()); //结束时间减去系统当前时间,得出的就是秒杀剩余时间
                timeDistanceBegin = (d3.getTime() - d1.getTime());//获取开始时间和系统当前时间之差
                //如果时间差大于0，则为开始时间超过当前时间，即为 未开始，然后再做处理
                if(timeDistanceBegin > 0) {
                    // Before the sale starts, timeDistanceEnd becomes the full sale length, end
                    // minus begin, rather than the time from now.
                    timeDistanceEnd = (d2.getTime() - d3.getTime());
                }else {
                    timeDistanceEnd = (d2.getTime() - d1.getTime());
                }
            } catch (Exception e) {
            }
            // If parsing fails, both distances stay 0 and the row falls through to the ended
            // message. Example: a begin time 90 s ahead shows the begin countdown; a begin time
            // already passed with the end 3,725 s ahead shows 00 days, 01:02:05.
            if(timeDistanceBegin>0){
                // 未开始，先显示秒杀开始时间的 倒计时
                updateTextView(timeDistanceBegin / 1000,timeDistanceEnd,viewHolder);
            }else {
                if (timeDistanceEnd > 0) {
                    // 秒杀时间大于0，显示秒杀时间的 倒计时
                    updateTextView(0,timeDistanceEnd/1000,viewHolder);
                } else {
                    //已经结束了
                    viewHolder.time.setText(mContext.getString(R.string.activity_end));
                }
            }

        }

        return convertView;
    }

    /**
     * 更改文字
     */
    private void updateTextView(long timeBegin,long timeEnd, final ViewHolder viewHolder) {
        // 更新时间
        int timBe = Long.valueOf(timeBegin==0?timeEnd:timeBegin)  .intValue();
        int day = 0;
        int hour = 0;
        int minute = 0;
        // Trace for 93,784 s: minute 1563 and second 4; then hour 26 and minute 3; then day 1 and
        // hour 2, which gives 01, 02, 03, 04.
        if (timBe >= 60) {
            minute = timBe / 60;
            timBe = timBe % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        String dayStr=getDoubleStr(day);
        String hourStr=getDoubleStr(hour);
        String minuteStr=getDoubleStr(minute);
        String secondStr=getDoubleStr(timBe);
        String unBeginText = String.format(mContext.getString(R.string.miao_sha_time_count_down), dayStr, hourStr,
                minuteStr, secondStr);
        String beginText=unBeginText;
        // A positive timeBegin picks the begin-format string; otherwise the count-down string is
        // used. Both take the same four fields.
        if(timeBegin>0){
            beginText= String.format(mContext.getString(R.string.miao_sha_time_begin), dayStr, hourStr,
                    minuteStr, secondStr);
        }

        viewHolder.time.setText(beginText);
    }


    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String getDoubleStr(int num){
        String str=num+"";
        if(num<10){
            str="0"+num;
        }
        return str;
    }

    /**
     * Holds one row's views; its constructor fills them through the binding class.
     */
    static class ViewHolder {
        ImageView  mImg;
        ImageView  mImgtop;
        TextView      mTitle;
        TextView mLimitCount;
        TextView mBlanceCount;
        TextView mNewmoney;
        TextView mOldmoney;
        TextView time;
        LinearLayout mTimeLayout;
        TextView btnSubmit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
