/*
 * Renders the mall's promotion cards: each HomeActivityBean becomes a card with a title, a
 * description and a nested grid of its products, and the bean's type, 1 to 6, chooses the styling
 * and the tap target. bind supplies the list. onBindViewHolder resets the holder, applies the
 * colors and badge for the type, builds a new grid manager and inner adapter, and wires a tap that
 * opens the screen for that type. Each holder owns a countdown, which updateTextView drives to
 * write days, hours, minutes and seconds into the flash-sale time view, padded by getDoubleStr.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.miaosha.MiaoShaListActivity;
import com.welvozo.app.mall.zhongchou.CrowdfundingActivity;
import com.welvozo.app.my.Web;
import com.welvozo.app.pojo.HomeActivityBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.LinearGradientThreeFontSpan;
import com.welvozo.app.utils.TimeCountDownUtil;

import java.util.ArrayList;
import java.util.List;

public class MallActivityAdapter extends RecyclerView.Adapter<MallActivityAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_name)
        TextView activityName;
        @BindView(R.id.activity_content)
        TextView activityContent;
        @BindView(R.id.activity_two_name)
        TextView activityTwoName;
        @BindView(R.id.activity_two_name_rr)
        ImageView activityTwoNameRr;
        @BindView(R.id.activity_two_name_lin)
        LinearLayout activityTwoNameLin;
        @BindView(R.id.activity_miaoshao_name)
        TextView activityMiaoshaoName;
        @BindView(R.id.activity_miaoshao_time)
        TextView activityMiaoshaoTime;
        @BindView(R.id.activity_miaoshao)
        LinearLayout activityMiaoshao;
        @BindView(R.id.activity_detail_list)
        RecyclerView activityDetailList;
        /**
         * Each holder owns its own countdown, so cancelling it during bind stops only the timer of
         * the row being reused.
         */
        final TimeCountDownUtil countDown = TimeCountDownUtil.newnewInstance();
        @BindView(R.id.item_body)
        View itemBody;
        /**
         * The bean most recently bound to this holder, replaced on each bind.
         */
        HomeActivityBean mEntity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private ViewHolder view;
    private List<HomeActivityBean> mData = new ArrayList<>();
    private Context mActivity;
    RelativeLayout itemBody;
    /**
     * Column count for the nested grid. It is an adapter field, not a local, so each bind resets
     * it to 2 before its type check.
     */
    int spancount = 2;

    public MallActivityAdapter(Context activiy) {
        this.mActivity = activiy;
    }

    /**
     * Keeps the caller's list itself and triggers no redraw, so call notifyDataSetChanged
     * afterwards.
     */
    public void bind(List<HomeActivityBean> mDta) {
        this.mData = mDta;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_item, parent,
                false);
        view = new ViewHolder(v);
        return view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeActivityBean mEntity = mData.get(position);
        holder.mEntity = mEntity;
        holder.activityName.setText(mEntity.getName());
        holder.activityContent.setText(mEntity.getDesc());
        // The flash-sale strip and the badge are hidden and any running countdown is stopped
        // first, because a recycled holder may still show them from another card. The type
        // branches below show only what applies again.
        holder.activityMiaoshao.setVisibility(View.GONE);
        holder.activityTwoNameLin.setVisibility(View.GONE);
        holder.countDown.cancel();
        spancount = 2;
        // Type 1 shows the badge only when content is non-empty, with its own background, arrow
        // and text color. Setting the paint shaders to null makes the plain text colors show
        // without any gradient shader.
        if (mEntity.getType() == 1) {
            if (!TextUtils.isEmpty(mEntity.getContent())) {
                holder.activityTwoName.setText(mEntity.getContent());
                holder.activityTwoNameLin.setBackgroundResource(R.drawable.lin_lactivity_one_bg);
                holder.activityTwoNameRr.setImageResource(R.mipmap.activity_two_name_right);
                holder.activityTwoNameLin.setVisibility(View.VISIBLE);
                holder.activityTwoName.setTextColor(mActivity.getResources().getColor(R.color.color_5635e9));
                holder.activityTwoName.getPaint().setShader(null);
            }
            holder.activityContent.setTextColor(mActivity.getResources().getColor(R.color.color_7f54e8));
            holder.activityContent.getPaint().setShader(null);
        } else if (mEntity.getType() == 2) {
            if (!TextUtils.isEmpty(mEntity.getContent())) {
                holder.activityTwoName.setTextColor(mActivity.getResources().getColor(R.color.color_67d4b2));
                holder.activityTwoName.setText(mEntity.getContent());
                holder.activityTwoNameLin.setBackgroundResource(R.drawable.lin_activity_two_bg);
                holder.activityTwoNameRr.setImageResource(R.mipmap.activity_one_name_right);
                holder.activityTwoNameLin.setVisibility(View.VISIBLE);
                holder.activityTwoName.setText(mEntity.getContent());
            }
            holder.activityContent.setTextColor(mActivity.getResources().getColor(R.color.color_79dfb7));
            holder.activityContent.setText(mEntity.getDesc());
        } else if (mEntity.getType() == 3) {
            spancount = 3;
            holder.activityTwoNameLin.setVisibility(View.GONE);
            holder.activityContent.setText(mEntity.getDesc());
            holder.activityContent.setTextColor(mActivity.getResources().getColor(R.color.red_FC4343));
        } else if (mEntity.getType() == 4) {
            holder.activityContent.setTextColor(mActivity.getResources().getColor(R.color.color_ee7933));
        } else if (mEntity.getType() == 5) {
            holder.activityContent.setTextColor(mActivity.getResources().getColor(R.color.color_55afd0));
        } else if (mEntity.getType() == 6) {
            holder.activityContent.setTextColor(mActivity.getResources().getColor(R.color.color_ea4392));
            holder.activityContent.setText(mEntity.getDesc());
        }
        // A new grid manager is set on every bind, so the column count follows the current card
        // even on a reused holder: type 3 gives three columns and any other type gives two.
        GridLayoutManager manager = new GridLayoutManager(mActivity, spancount);
        holder.activityDetailList.setLayoutManager(manager);
        // The decoration is added only when the list has none, so rebinding a recycled holder does
        // not stack gaps. Every child whose layout position is above 0 gets a 4 dp left gap
        // converted to pixels. In two columns, positions 1, 2 and 3 all get it, including 2 at the
        // start of the second row.
        if (holder.activityDetailList.getItemDecorationCount() == 0)
        holder.activityDetailList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                if (pos > 0)
                    outRect.left = AllUtils.dip2px(mActivity, 4);
            }
        });
        holder.activityDetailList.setNestedScrollingEnabled(true);
        MallActivityImageAdapter activityImageAdapter;
        // Type 3 gets the flash-sale adapter, which takes only the product list, and every other
        // type gets the image adapter, which also receives the type. A new inner adapter is made
        // on each bind.
        if (mEntity.getType() == 3) {
            MallActivityMiaoShaAdapter mallActivityImageAdapter = new MallActivityMiaoShaAdapter(mActivity);
            mallActivityImageAdapter.bind(mEntity.getLists());
            holder.activityDetailList.setAdapter(mallActivityImageAdapter);
        } else {
            activityImageAdapter = new MallActivityImageAdapter(mActivity);
            activityImageAdapter.bind(mEntity.getLists(), mEntity.getType());
            holder.activityDetailList.setAdapter(activityImageAdapter);
        }


        // The tap checks the captured bean's type. Types 1 and 5, and any type not matched, open
        // the product list with params built as {key:value}, so key cat and value 12 give
        // {cat:12}. Type 2 opens the group-buy page under the base site with the card name as
        // title, type 3 opens the flash-sale list and type 4 opens crowdfunding.
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (mEntity.getType() == 1) {
                    intent = new Intent(mActivity, CommodityList.class);
                    intent.putExtra("fromActivity", "productlists");
                    intent.putExtra("params", "{" + mEntity.getParams_key() + ":" + mEntity.getParams_value() + "}");
                } else if (mEntity.getType() == 2) {
                    intent = Web.getIntentWebActivity(mActivity, HttpMethods.BASE_SITE + "wap/#/groupbuy", mEntity.getName(), null);
                } else if (mEntity.getType() == 3) {
                    intent = new Intent(mActivity, MiaoShaListActivity.class);
                } else if (mEntity.getType() == 4) {
                    intent = new Intent(mActivity, CrowdfundingActivity.class);
                } else if (mEntity.getType() == 5) {
                    intent = new Intent(mActivity, CommodityList.class);
                    intent.putExtra("fromActivity", "productlists");
                    intent.putExtra("params", "{" + mEntity.getParams_key() + ":" + mEntity.getParams_value() + "}");
                } else {
                    intent = new Intent(mActivity, CommodityList.class);
                    intent.putExtra("fromActivity", "productlists");
                    intent.putExtra("params", "{" + mEntity.getParams_key() + ":" + mEntity.getParams_value() + "}");
                }
                // mActivity must be an Activity context, because startActivity from another
                // context without FLAG_ACTIVITY_NEW_TASK throws.
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * One span covers the whole text, from 0 to its length. Its inclusive ends let text inserted
     * at either edge take the gradient too.
     */
    public SpannableStringBuilder getGradientSpan(String text, int[] colorsArray,
                                                  boolean isNeedNewLine) {
        // 文字加渐变色
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        LinearGradientThreeFontSpan sp = new LinearGradientThreeFontSpan(
                colorsArray, null, isNeedNewLine);
        builder.setSpan(sp, 0, builder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Counts toward times_remain when it is non-zero and toward ends otherwise. Each tick receives
     * the split days, hours, minutes and seconds, and 1000 is passed as the interval argument.
     */
    private void updateTextView(long times_remain, final long ends,
                                final ViewHolder holder) {
        long activityEnd = ends;
        if (times_remain != 0) {
            activityEnd = times_remain;
        }
        holder.countDown.startCountDown(activityEnd,
                new TimeCountDownUtil.CountDownListener() {
                    @Override
                    public void onTik(int day, int hour, int minute, int second) {
                        String dayFormat = getDoubleStr(day);
                        String hourFormat = getDoubleStr(hour);
                        String minuteFormat = getDoubleStr(minute);
                        String secondFormat = getDoubleStr(second);

                        String timeFormat = String.format(mActivity.getString(R.string.miao_sha_time_count_down)
                                , dayFormat, hourFormat, minuteFormat,
                                secondFormat);
                        // A positive times_remain means the sale has not begun, so the start
                        // wording replaces the countdown wording.
                        if (times_remain > 0) {
                            timeFormat = String.format(mActivity.getString(R.string.miao_sha_time_begin)
                                    , dayFormat, hourFormat, minuteFormat,
                                    secondFormat);
                        }
                        holder.activityMiaoshaoTime.
                                setText(timeFormat);
                    }

                    @Override
                    public void onOver() {
                        // After the start countdown finishes, the method calls itself with
                        // times_remain 0, so the next run counts toward ends. With times_remain
                        // 3600 and ends 7200, the start text is shown first, then the countdown
                        // toward 7200, and finally the end text.
                        if (times_remain > 0) {
                            updateTextView(0, ends, holder);
                        } else {
                            holder.activityMiaoshaoTime.
                                    setText(mActivity.getString(R.string.activity_end));
                        }
                    }
                }, 1000);
    }

    /**
     * Pads a number below 10 with a leading zero, so 7 gives 07 while 12 stays 12.
     */
    private String getDoubleStr(int number) {
        String numberStr = "";
        numberStr += number;
        if (number < 10) {
            numberStr = "0" + number;
        }
        return numberStr;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
