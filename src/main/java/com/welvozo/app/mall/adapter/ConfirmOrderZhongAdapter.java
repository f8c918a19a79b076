/*
 * Renders one order-confirmation row per product group in a list. Each row shows freight, item
 * count, the total split into whole and fractional parts, a delivery-method chooser, a seller chat
 * entry and an optional pickup point. Rows write back into the shared bean list: the remark field
 * stores its text as desc, and WuliuChangeListener flips isselect flags and clears the pickup
 * point. Choosing delivery id 2, or tapping the switch-pickup text, passes the row position to the
 * NoticeListener given through setSinceListener. Each getView call builds a fresh bottom sheet of
 * that row's delivery options.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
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

import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_delivery_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.ContactSellerUtil;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderZhongAdapter extends BaseAdapter {
    /**
     * Fields are filled by ButterKnife.bind through the generated binding class, which fails if a
     * view id is absent from the row layout.
     */
    static class ViewHolder {
        TextView biaozhi;
        LinearLayout chat;
        TextView dizhiTextView;
        TextView hejijine;
        TextView huanyizhanTextView;
        EditText liuyan;
        TextView nameTextView;
        TextView peisongfangshi;
        TextView totalNum;
        View xianView;
        TextView xiaoshu;
        LinearLayout zitiLinearLayout;
        TextView yunfei;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Intent intent;
    private Context context;
    private List<ConfirmOrderBean_list_products> list;
    private NoticeListener noticeListener;
    public void setSinceListener(NoticeListener noticeListener) {
        this.noticeListener=noticeListener;
    }
    /**
     * Overwritten on every getView call, so click handlers capture rowBuilder instead of reading
     * this field.
     */
    private BottomSheet.Builder mBuilder;

    public ConfirmOrderZhongAdapter(Context context, List<ConfirmOrderBean_list_products> data) {
        super();
        this.list=data;
        this.context =context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.confirmorder_item_zhong, parent, false);
            holder=new ViewHolder(convertView);
            holder.chat.setVisibility(View.VISIBLE);
            holder.zitiLinearLayout=(LinearLayout) convertView.findViewById(R.id.zitiLinearLayout);
            holder.xianView=convertView.findViewById(R.id.xianView);
            holder.nameTextView=(TextView) convertView.findViewById(R.id.nameTextView);
            holder.dizhiTextView=(TextView) convertView.findViewById(R.id.dizhiTextView);
            holder.huanyizhanTextView=(TextView) convertView.findViewById(R.id.huanyizhanTextView);
            // The tag carries the row's current position. The single watcher added here reads it
            // on each edit, so a recycled row saves remarks to whichever product it now shows.
            holder.liuyan.setTag(position);
            holder.liuyan.addTextChangedListener(new MyTextChangeListener(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag is updated before setText because setText fires the watcher, which then
            // writes desc back to this same position.
            holder.liuyan.setTag(position);
            holder.liuyan.setText(list.get(position).getDesc());
        }

        final ConfirmOrderBean_list_products item = list.get(position);

        //物流价格及种类修改
        if(new BigDecimal(item.getDelivery_list().get(0).getYunfei_total()).doubleValue()==0){
            holder.yunfei.setText(context.getString(R.string.mianyou));
        }else {
            holder.yunfei.setText("¥ "+item.getDelivery_list().get(0).getYunfei_total());
        }

        holder.totalNum.setText(item.getTotal_num());
        // A positive score total is shown with the score label. Otherwise the price total plus the
        // item's own freight is shown in currency.
        if(!TextUtils.isEmpty(item.getTotal_score())&&Double.parseDouble(item.getTotal_score())>0){
            // Scale 2 makes toString plain with a dot, so indexOf never misses: "12.5" becomes
            // "12.50", a is 2, the whole part is "12" and the fraction is ".50", dot included.
            String hejijine=new BigDecimal(item.getTotal_score()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            int a =hejijine.indexOf(".");
            String zhengshu=hejijine.substring(0,a);
            String xiaoshu=hejijine.substring(a,hejijine.length());
            holder.hejijine.setText(zhengshu);
            holder.xiaoshu.setText(xiaoshu);
            holder.biaozhi.setText(context.getString(R.string.mall_sorce));
        }else {
            // Summed as BigDecimal before rounding: price "10.1" plus freight "5" gives "15.1",
            // then "15.10", shown as "15" and ".10".
            String hejijine=new BigDecimal(item.getTotal_sell_price()).add(new BigDecimal(item.getYunfei_total())).toString();
            hejijine=new BigDecimal(hejijine).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            int a =hejijine.indexOf(".");
            String zhengshu=hejijine.substring(0,a);
            String xiaoshu=hejijine.substring(a,hejijine.length());
            holder.hejijine.setText(zhengshu);
            holder.xiaoshu.setText(xiaoshu);
            holder.biaozhi.setText("¥");
        }

        // Options of the first delivery entry. They may be null, which skips the option setup
        // below and makes taps on the label do nothing.
        final List<ConfirmOrderBean_list_products_wuliu> wuliu=item.getDelivery_list().get(0).getLogis_type();
        final  WuliuChangeListener listener =new WuliuChangeListener(holder,wuliu,position);

        // The sheet reports the id given to the tapped entry, which equals its index in wuliu
        // because entries are added with sheet(i, ...) below.
        mBuilder = new BottomSheet.Builder(context,R.style.BottomSheet_Dialog).listener((dialog1, which) -> {
            //点击之后回调
            listener.change(which);

        });
        // the click listener below must show this row's sheet, not the last one built
        final BottomSheet.Builder rowBuilder = mBuilder;


        if (wuliu != null && wuliu.size() > 0) {
            // When the first option has id 2, the label shows a prompt and nothing is
            // auto-selected. Otherwise, if no option is marked, change(0) is applied to the first
            // option.
            if(Integer.parseInt(wuliu.get(0).getLogis_id())==2){
                holder.peisongfangshi.setText(context.getString(R.string.withdraw_bank_select));
            }else {
                holder.peisongfangshi.setText(wuliu.get(0).getLogis_name());
                boolean picked = false;
                for (ConfirmOrderBean_list_products_wuliu w : wuliu) {
                    if (w.isselect()) picked = true;
                }
                if (!picked) listener.change(0);
            }

            // Every option goes into the sheet. The marked one sets the label and is re-applied
            // through change, except id 2, whose change would call the notice listener each time
            // the row is drawn.
            int count = wuliu.size();
            for (int i = 0; i < count; i++) {
                mBuilder.sheet(i, wuliu.get(i).getLogis_name());
                if (wuliu.get(i).isselect()) {
                    holder.peisongfangshi.setText(wuliu.get(i).getLogis_name());
                    if(Integer.parseInt(wuliu.get(i).getLogis_id())!=2) {
                        listener.change(i);
                    }
                }
            }
        }

        // The sheet opens only for more than one option, or for a single option with id 2.
        holder.peisongfangshi.setOnClickListener(view -> {
                if (wuliu == null) return;
                if(wuliu.size()>1){
                    rowBuilder.show();
                }else{
                    if(wuliu.size()>0&&Integer.parseInt(wuliu.get(0).getLogis_id())==2)
                        rowBuilder.show();
                }
        });




        // Opens a seller conversation built from the product group's supply id and supplier name.
        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chat chat= new Chat(0,item.getSupply_id(),item.getSup_name(),true);
                ContactSellerUtil.selectChatWay(context,"",chat);
            }
        });


        // A null pickup point hides the block. change() nulls it for ids 1 and 4, so the block
        // disappears the next time this row is drawn.
        if(item.getZiti()==null){
            holder.zitiLinearLayout.setVisibility(View.GONE);
        }else {
            holder.zitiLinearLayout.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(item.getZiti().getName());
            holder.dizhiTextView.setText(context.getString(R.string.address)+item.getZiti().getProvince()+"-"+item.getZiti().getCity()+"-"+item.getZiti().getCounty()+"-"+item.getZiti().getTown()+"-"+item.getZiti().getAddress());
            holder.huanyizhanTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeListener.setChecked(position);
                }
            });
        }



        return convertView;
    }


    /**
     * Applies a delivery choice for one row, using that row's holder, its option list and its
     * position.
     */
    private class WuliuChangeListener{
        private int position;
        private List<ConfirmOrderBean_list_products_wuliu> item;
        private ViewHolder holder;

        public WuliuChangeListener(ViewHolder holder, List<ConfirmOrderBean_list_products_wuliu> item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        /**
         * Ids 1, 2 and 4 make which the only selected option: 1 and 4 also drop the pickup point,
         * and 2 hands the position to the notice listener. Other ids only change the label. For
         * options [A id 1 selected, B id 4], change(1) clears A, marks B and sets ziti to null. An
         * id that is not an integer makes parseInt throw.
         */
        public void change(int which) {
            int thisNum=Integer.parseInt(item.get(which).getLogis_id());
            holder.peisongfangshi.setText(item.get(which).getLogis_name());
            switch (thisNum){
                case 1:
                    int wuliCount = item.size();
                    for(int i=0;i<wuliCount;i++) {
                        item.get(i).setIsselect(false);
                    }
                    item.get(which).setIsselect(true);
                    list.get(position).setZiti(null);
                    break;
                case 2:
                    int wuliCount1 = item.size();
                    for(int i=0;i<wuliCount1;i++) {
                        item.get(i).setIsselect(false);
                    }
                    item.get(which).setIsselect(true);
                    noticeListener.setChecked(position);
                    break;
                case 4:
                    int wuliCount2 = item.size();
                    for(int i=0;i<wuliCount2;i++) {
                        item.get(i).setIsselect(false);
                    }
                    item.get(which).setIsselect(true);
                    list.get(position).setZiti(null);
                    break;
            }
        }

    }



    private class MyTextChangeListener implements TextWatcher {

        private ViewHolder holder;

        public MyTextChangeListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the tag rather than a captured position, so the write follows the row through
            // recycling.
            int pos = (Integer)holder.liuyan.getTag();
            list.get(pos).setDesc(s.toString());
        }
    }
}
