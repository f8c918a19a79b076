/*
 * Shows a list of amount choices in a RecyclerView. An empty string entry is a free-input amount,
 * and any other entry is a fixed amount. choosePosition marks the highlighted row, starting at 0,
 * and tapping a row moves it there and rebinds every row. The highlighted row reports its amount
 * to the PriceSum callback registered with getSum: a fixed row reports its own string, and a
 * free-input row reports its trimmed text or "0". bind swaps the list reference without notifying,
 * so the caller must trigger a redraw.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class DashangAdapter extends RecyclerView.Adapter<DashangAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        EditText textPrice;
        View itemBody;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Starts empty, so the count is 0 until bind supplies data.
     */
    private List<String> mData=new ArrayList<>();
    private int choosePosition=0;//默认选第一个
    private ViewHolder view;
    private PriceSum priceSum;
    private Context mActivity;
    public interface PriceSum {
        public void getSum(String sum);
    }
    public void bind(List<String> mData) {
        this.mData = mData;
    }
    public DashangAdapter(Context context) {
        mActivity=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        // 绑定XML布局文件
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashang, parent,false);
        view = new ViewHolder(layoutView);

        return view;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty entry is free input. Only the chosen free-input row becomes editable and takes
        // focus; when unchosen it cannot be typed into.
        if (TextUtils.isEmpty(mData.get(position))){
            //自定义
            holder.textPrice.setHint("自定义");
            if (choosePosition == position){
                holder.textPrice.setFocusable(true);
                holder.textPrice.setFocusableInTouchMode(true);
                holder.textPrice.requestFocus();
            }else {
                holder.textPrice.setFocusable(false);
            }

        }else {
            // A fixed amount such as "10" shows the hint "10元". It is not focusable, so a tap only
            // selects it.
            holder.textPrice.setHint(mData.get(position)+"元");
            holder.textPrice.setFocusable(false);
        }
        holder.textPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding all rows moves the highlight and makes the chosen row report its
                // amount.
                choosePosition =position;
                holder.textPrice.setBackgroundResource(R.drawable.zhongchou_price_bg);
                notifyDataSetChanged();
            }
        });
        holder.textPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reports on each edit when a callback is set. An empty field or a lone "."
                // reports "0", while "5." is passed on unchanged.
                if (priceSum!=null){
                    if (TextUtils.isEmpty(mData.get(position))) {
                        //自定义
                        String amount = holder.textPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(amount) || amount.equals(".")) {
                            priceSum.getSum("0");
                        } else {
                            priceSum.getSum(amount);
                        }
                    } else {
                        priceSum.getSum(mData.get(position));
                    }
                }
                }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The chosen row reports during binding, so the default row 0 reaches the callback as soon
        // as it is drawn with a callback set.
        if (choosePosition == position){
            holder.textPrice.setBackgroundResource(R.drawable.zhongchou_price_bg);
            holder.textPrice.setHintTextColor(mActivity.getResources().getColor(R.color.color_e2231a));
            if (priceSum!=null){
                if (TextUtils.isEmpty(mData.get(position))){
                    //自定义
                    String amount = holder.textPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(amount)||amount.equals(".")){
                        priceSum.getSum("0");
                    }else {
                        priceSum.getSum(amount);
                    }
                }else {
                    priceSum.getSum(mData.get(position));
                }
            }
        }else {
            holder.textPrice.setBackgroundResource(R.drawable.zhongchou_price_bg2);
            holder.textPrice.setHintTextColor(mActivity.getResources().getColor(R.color.default_text_color));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Registers the callback; while it is null, both report paths stay silent.
     */
    public void getSum(PriceSum priceSum) {
        this.priceSum = priceSum;
    }
}
