/*
 * Lists the values of one product spec, each row with a quantity field the user sets by typing or
 * with the jian and jia image buttons. getView reuses row holders and fills each row with the
 * value's name, current count and stock text. It shows a price line only when the adapter type is
 * 2. Each accepted change goes to the itremClick listener as (position, quantity). The buttons
 * keep the quantity between 0 and getSpec(), and typed values are capped at getSpec().
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.RegionNumberEditText;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpectwoAdapter extends BaseAdapter {

    /**
     * bindData replaces this reference rather than copying the list, so getCount and getView read
     * the caller's list directly.
     */
    private List<ProductSpecBean.SpecValueBean> list = new ArrayList<>();
    private Context context;
    private itremClick mItremClick;
    private Intent intent;
    /**
     * Picks how getView shows the price: 1 hides jiage, 2 shows it with the price text, and any
     * other value leaves jiage as the layout or a recycled row had it.
     */
    private int type = 0;

    public SpectwoAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Only swaps the reference; no change notification is sent here, so a list already on screen
     * shows the new data only after the caller refreshes it.
     */
    public void bindData(List<ProductSpecBean.SpecValueBean> list) {
        this.list = list;
    }

    public void setItremClick(itremClick mItremClick) {
        this.mItremClick = mItremClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spectwo, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final ProductSpecBean.SpecValueBean mEntity = list.get(position);
        // The watcher and click listeners are created once per holder and read these two fields
        // when they fire. Updating the fields on every bind makes a recycled row report the value
        // it now shows.
        mHolder.position = position;
        mHolder.mEntity = mEntity;
        mHolder.name.setText(mEntity.getSpec_value_name());
        try{
            // Detaching before setText keeps the fill-in below from reaching onTextChanged, which
            // would pass the stored count to itremClick as though the user had typed it.
            mHolder.number.removeTextChangedListener(mHolder.textWatcher);//必须放在内容填充前。。。
        }catch (Exception e){

        }
        mHolder.number.setText(""+mEntity.getSpec_num());
        if (type == 1) {
            mHolder.jiage.setVisibility(View.GONE);
        } else if (type == 2) {
            mHolder.jiage.setText(context.getString(R.string.mall_441) + ":\u00A5 "
                + mEntity.getSpec_price());
            mHolder.jiage.setVisibility(View.VISIBLE);
        }
        mHolder.kucun.setText(context.getString(R.string.mall_kucun) + ": " + mEntity
            .getSpec() );
        // Re-attached only after all the row's text is set, so only later edits reach the
        // listener.
        mHolder.number.addTextChangedListener(mHolder.textWatcher);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.jian) ImageView jian;
        @BindView(R.id.number) RegionNumberEditText number;
        @BindView(R.id.jia) ImageView jia;
        @BindView(R.id.kucun) TextView kucun;
        @BindView(R.id.jiage) TextView jiage;
        TextWatcher textWatcher;
        ProductSpecBean.SpecValueBean mEntity;
        int position;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                    int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{

                        // Parses the whole field, not the changed span. Empty or non-numeric text
                        // throws, and the empty catch drops that edit without calling the
                        // listener.
                        int num = Integer.parseInt(number.getText().toString());

                        LogUtil.d("xucc",num+"");
                        // Typing past stock is capped: with getSpec() 5, entering 8 rewrites the
                        // field to 5 and reports 5. That setText re-enters this watcher, which
                        // parses 5, passes the check and reports 5 again, so the listener can
                        // receive the capped value twice.
                        if (num > mEntity.getSpec()) {
                            num = mEntity.getSpec();
                            number.setText("" + num);
                        }
                        mItremClick.click(position, num);
                    }catch (Exception e){

                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or non-numeric field counts as 0 when minus is tapped.
                    int num;
                    try {
                        num = Integer.parseInt(number.getText().toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                    // At 0 nothing changes and no callback runs. Otherwise setText also fires the
                    // watcher, which reports the new value before the explicit click call reports
                    // it again.
                    if (num > 0) {
                        num--;
                        number.setText("" + num);
                        mItremClick.click(position, num);
                    }
                }
            });

            jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num;
                    try {
                        num = Integer.parseInt(number.getText().toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }

                    // Adds one only while the quantity is below getSpec(): with stock 3 and the
                    // field at 3, a tap does nothing. An unparsable field starts from 0, so the
                    // first tap gives 1.
                    if (num < mEntity.getSpec()) {
                        num++;
                        number.setText("" + num);
                        mItremClick.click(position, num);
                    }
                }
            });
        }
    }

    /**
     * Receives the row position and the new quantity. It must be set before any row is touched,
     * because the jian and jia handlers call it directly.
     */
    public interface itremClick {
        void click(int position, int num);
    }
}
