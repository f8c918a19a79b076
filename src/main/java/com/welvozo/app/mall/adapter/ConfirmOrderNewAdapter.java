/*
 * Builds one order confirmation section per store, each showing the store name, its products
 * through a nested adapter, shipping fee, delivery method, pickup station, buyer message and
 * total. The first delivery group of each store drives the shipping fee, the product list and the
 * delivery options. Choosing a delivery option goes through WuliuChangeListener, which updates the
 * selection flags and pickup data in the shared beans. A pickup choice, or a tap on the
 * change-station text, is passed to the NoticeListener with the row position. Text typed into the
 * message box is written back to the bean at the position kept in the EditText tag.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.ContactSellerUtil;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderNewAdapter extends BaseAdapter {

    private List<ConfirmOrderBean_list_products> list;
    private Context context;
    private Intent intent;
    /**
     * Reassigned on every getView call, so it only ever holds the builder of the row built last.
     */
    private BottomSheet.Builder mBuilder;
    /**
     * Must be set through setSinceListener before a pickup option is chosen or the change-station
     * text is tapped, because both call it without a null check.
     */
    private NoticeListener noticeListener;

    public void setSinceListener(NoticeListener listener) {
        noticeListener = listener;

    }

    /**
     * The list is read on every call and is changed in place by the delivery and message
     * listeners, so the caller sees those changes through its own list.
     */
    public ConfirmOrderNewAdapter(Context context, List<ConfirmOrderBean_list_products> list) {
        this.list = list;
        this.context = context;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.confirmorder_item_new, parent, false);
            viewHolder = new ViewHolder(convertView); //ButterKnife的初始化
            // 显示客服按键
            viewHolder.chat.setVisibility(View.VISIBLE);
            viewHolder.zitiLinearLayout = (LinearLayout) convertView.findViewById(R.id.zitiLinearLayout);
            viewHolder.xianView = (View) convertView.findViewById(R.id.xianView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.dizhiTextView = (TextView) convertView.findViewById(R.id.dizhiTextView);
            viewHolder.huanyizhanTextView = (TextView) convertView.findViewById(R.id.huanyizhanTextView);
            // The watcher is attached only once per inflated row. It then finds its bean through
            // this tag, which is why the tag is refreshed on reuse below.
            viewHolder.liuyan.setTag(Integer.valueOf(position));
            viewHolder.liuyan.addTextChangedListener(new MyTextChangeListener(viewHolder));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The tag must be updated before setText further down, because setText fires the
            // watcher, and with a stale tag it would write this text into the previous bean.
            viewHolder.liuyan.setTag(Integer.valueOf(position));
        }
        final ConfirmOrderBean_list_products bean = list.get(position);
        // This setText also runs afterTextChanged, which writes the same text back into this bean.
        viewHolder.liuyan.setText(bean.getDesc());
        viewHolder.shangjia.setText(bean.getSup_name());
        // 运费，如果为0显示为免费
        if (new BigDecimal(bean.getDelivery_list().get(0).getYunfei_total()).doubleValue() == 0) {
            viewHolder.yunfei.setText(context.getString(R.string.mianyou));
        } else {
            viewHolder.yunfei.setText("¥ " + bean.getDelivery_list().get(0).getYunfei_total());
        }
        // When the first product has sell type 6, the fee is labelled as a service fee and shown
        // as an amount even if it is zero.
        if (bean.getDelivery_list().get(0).getProduct_list().get(0).getSell_type() == 6) {
            viewHolder.yunfeiTitle.setText("服务费");
            viewHolder.yunfei.setText("¥ " + bean.getDelivery_list().get(0).getYunfei_total());
        }
        viewHolder.totalNum.setText(bean.getTotal_num());
        //计算总价格


        if (!TextUtils.isEmpty(bean.getTotal_score()) && Double.parseDouble(bean.getTotal_score()) > 0) {
            // Points total with two decimals, split at the point, e.g. "150.5" shows "150" and
            // ".50".
            String s1 = new BigDecimal(bean.getTotal_score()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            int i = s1.indexOf(".");
            String s2 = s1.substring(0, i);//小数点前面
            String s3 = s1.substring(i, s1.length());//小数点后面
            viewHolder.hejijine.setText(s2);
            viewHolder.xiaoshu.setText(s3);
            viewHolder.biaozhi.setText(context.getString(R.string.mall_sorce));
        } else {
            // The cash total is the sell price plus the shipping fee before rounding, e.g. 99.9
            // plus 10 gives "109.90", shown as "109" and ".90".
            String s = new BigDecimal(bean.getTotal_sell_price()).add(new BigDecimal(bean.getYunfei_total())).toString();
            String s1 = new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            int i = s1.indexOf(".");
            String s2 = s1.substring(0, i);//小数点前面
            String s3 = s1.substring(i, s1.length());//小数点后面
            viewHolder.hejijine.setText(s2);
            viewHolder.xiaoshu.setText(s3);
            viewHolder.biaozhi.setText("¥");
        }


        // A new product adapter is created for every bind, over the first delivery group's product
        // list.
        viewHolder.listview.setAdapter(new ConfirmOrderItemNewAtapter(context, bean.getDelivery_list()
                .get(0).getProduct_list()));
        //配送方式列表
        final List<ConfirmOrderBean_list_products_wuliu> stringList = bean.getDelivery_list().get(0).getLogis_type();

        // The listener keeps this row's holder, options and position, so the sheet and the loop
        // below both apply choices to the right bean.
        final WuliuChangeListener changeListener = new WuliuChangeListener(viewHolder, stringList, position);
        // Sheet item ids are option indexes, so which passed to the click handler is the index
        // into stringList.
        mBuilder = new BottomSheet.Builder(context, R.style.BottomSheet_Dialog).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                changeListener.change(which);
            }
        });
        // This local copy is what the tap handler below shows, since the field will point to
        // another row's builder after the next bind.
        final BottomSheet.Builder builder = mBuilder;

        boolean keptSelection = false;
        if (stringList != null && stringList.size() > 0) {
            int size = stringList.size();
            for (int i = 0; i < size; i++) {
                mBuilder.sheet(i, stringList.get(i).getLogis_name());
                if (stringList.get(i).isselect()) {
                    viewHolder.peisongfangshi.setText(stringList.get(i).getLogis_name());
                    // A selected pickup option (id 2) only gets its name shown here and is not
                    // re-applied, so binding does not call the NoticeListener again. Re-applying
                    // ids 1 or 4 clears the bean's station before the station check below reads
                    // it.
                    if (Integer.parseInt(stringList.get(i).getLogis_id()) != 2) {//如果选中的配送方式不是上门自提
                        changeListener.change(i);
                        keptSelection = true;
                    }
                }
            }
        }
        //自提信息

        if (bean.getZiti() == null) {
            // No station yet: hide the pickup block. If pickup is the first option, prompt for a
            // choice instead. Otherwise select the first option, unless a non-pickup option was
            // already applied above.
            viewHolder.zitiLinearLayout.setVisibility(View.GONE);
            if (stringList != null && stringList.size() > 0 && !keptSelection) {
                if (Integer.parseInt(stringList.get(0).getLogis_id()) == 2) {//如果配送方式第一个是上门自提
                    viewHolder.peisongfangshi.setText(context.getString(R.string.withdraw_bank_select));
                } else {

                    viewHolder.peisongfangshi.setText(stringList.get(0).getLogis_name());
                    changeListener.change(0);
                }
            }
        } else {
            // A station is present, so its name and joined address are shown. Tapping the
            // change-station text asks the NoticeListener for this row's position.
            viewHolder.zitiLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setText(bean.getZiti().getName());
            viewHolder.dizhiTextView.setText(context.getString(R.string.address) + bean.getZiti().getProvince() + "-" + bean.getZiti().getCity() + "-" + bean.getZiti().getCounty() + "-" + bean.getZiti().getTown() + "-" + bean.getZiti().getAddress());
            viewHolder.huanyizhanTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeListener.setChecked(position);
                }
            });
        }


        // The sheet opens only when there is a real choice, meaning more than one option, or a
        // single option that is pickup, so a station can still be picked.
        viewHolder.peisongfangshi.setOnClickListener(view -> {
            if (stringList != null && stringList.size() > 1) {
                builder.show();
            } else if (stringList != null && stringList.size() > 0 && Integer.parseInt(stringList.get(0).getLogis_id()) == 2) {
                builder.show();
            }
        });

        viewHolder.shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page with this section's seller id as the shopId extra.
                intent = new Intent(context, StoreDetails.class);
                intent.putExtra("shopId", bean.getSup_uid());

                context.startActivity(intent);
            }
        });
        viewHolder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a chat with this section's seller, using the seller's id and name.
                Chat chat = new Chat(0, bean.getSup_uid(), bean.getSup_name(), true);
                ContactSellerUtil.selectChatWay(context, "", chat);
            }
        });
        return convertView;
    }

    /**
     * Static, so the holder keeps no reference to the adapter. All fields are filled by
     * ButterKnife in the constructor.
     */
    static class ViewHolder {
        //使用一个构造方法实现ButterKnife的初始化
        @BindView(R.id.shangjia)
        TextView shangjia;
        @BindView(R.id.chat)
        TextView chat;
        @BindView(R.id.dianpu)
        TextView dianpu;
        @BindView(R.id.listview)
        NoScrollListView listview;
        @BindView(R.id.peisongfangshi)
        TextView peisongfangshi;
        @BindView(R.id.yunfei)
        TextView yunfei;
        @BindView(R.id.yunfei_title)
        TextView yunfeiTitle;
        @BindView(R.id.nameTextView)
        TextView nameTextView;
        @BindView(R.id.dizhiTextView)
        TextView dizhiTextView;
        @BindView(R.id.huanyizhanTextView)
        TextView huanyizhanTextView;
        @BindView(R.id.zitiLinearLayout)
        LinearLayout zitiLinearLayout;
        @BindView(R.id.xianView)
        View xianView;
        @BindView(R.id.liuyan)
        EditText liuyan;
        @BindView(R.id.total_num)
        TextView totalNum;
        @BindView(R.id.hejijine)
        TextView hejijine;
        @BindView(R.id.xiaoshu)
        TextView xiaoshu;
        @BindView(R.id.biaozhi)
        TextView biaozhi;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //配送方式改变事件
    private class WuliuChangeListener {
        private ViewHolder holder;
        private List<ConfirmOrderBean_list_products_wuliu> item;
        private int position;

        public WuliuChangeListener(ViewHolder holder, List<ConfirmOrderBean_list_products_wuliu> item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        public void change(int which) {
            // The pickup block is hidden first. It is shown again only when getView binds a bean
            // that has a station.
            holder.zitiLinearLayout.setVisibility(View.GONE);
            // A logis id that is not a number makes parseInt throw before any view or flag
            // changes.
            int logisId = Integer.parseInt(item.get(which).getLogis_id());
            holder.peisongfangshi.setText(item.get(which).getLogis_name());
            // Ids 1 and 4 select the option and remove any pickup station from the bean. Id 2
            // selects the option and asks the NoticeListener to pick a station. Any other id only
            // changes the shown name and leaves the flags alone.
            switch (logisId) {
                case 1:
                    int size1 = item.size();
                    for (int i = 0; i < size1; i++) {
                        item.get(i).setIsselect(false);
                    }
                    item.get(which).setIsselect(true);
                    list.get(position).setZiti(null);
                    break;
                case 2:
                    int size = item.size();
                    for (int i = 0; i < size; i++) {
                        item.get(i).setIsselect(false);
                    }
                    item.get(which).setIsselect(true);
                    noticeListener.setChecked(position);//显示自提方式
                    break;
                case 4:
                    int size2 = item.size();
                    for (int i = 0; i < size2; i++) {
                        item.get(i).setIsselect(false);
                    }
                    item.get(which).setIsselect(true);
                    list.get(position).setZiti(null);
                    break;
            }
        }
    }

    //留言输入监听
    private class MyTextChangeListener implements TextWatcher {
        private ViewHolder holder;

        public MyTextChangeListener(ViewHolder holder) {
            this.holder = holder;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // The tag holds the position this recycled row currently shows, so the text always
            // goes to the bean being displayed.
            int position = (int) holder.liuyan.getTag();
            list.get(position).setDesc(s.toString());
        }
    }
}
