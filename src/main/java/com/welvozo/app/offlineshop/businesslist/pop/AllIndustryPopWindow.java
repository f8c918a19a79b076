/*
 * Shows a two-column picker popup: the left list holds industries and the right list holds the
 * categories of whichever industry was last picked on the left. bind loads the industries, fills
 * the right list from the first industry and stores the distance string that every report carries.
 * A left tap swaps the right list's contents and marks that left row. A right tap marks its row
 * and reports distance, an industry id and a display name to the listener from setItemListener, so
 * setItemListener has to run before any right-hand tap. showPopupWindow toggles between showing
 * the popup below an anchor view and dismissing it.
 */
package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AllIndustryPopWindow extends PopupWindow{
    private Context context;
    private View conentView;
    private ListView nameList;
    private ListView valueList;
    private IndustryAdapter mPopAdapter;
    private IndustryValuePOPAdapter mAdapter;
    private IOnItemSelectListener mItemSelectListener;
    /**
     * Passed through unchanged from bind's desc argument to every choose call; stays "" until bind
     * receives a non-empty list.
     */
    private String distance = "";
    private String mCountyId = "";
    /**
     * Id of the last tapped left row as a string; bind never sets it, so it stays "" until a left
     * row is tapped.
     */
    private String mIndustryId = "";
    /**
     * Name of the industry whose categories fill the right list; bind sets it from row 0 and a
     * left tap sets it from the tapped row.
     */
    private String countyName = "";
    private MallApi mApi = new MallApi();
    private Gson gson= new Gson();
    /**
     * bind replaces this with the caller's own list object, so the choose flags written on taps
     * land on the caller's beans.
     */
    List<AllIndustryBean> mSortList = new ArrayList<>();
    /**
     * One list object is reused: it is cleared and refilled in place whenever the right column
     * changes.
     */
    List<IndustryBean> mValueList = new ArrayList<>();

    public AllIndustryPopWindow(Context context) {
        this.context = context;

        // 设置显示的布局
        conentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_screen_city, null);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.POPAnimationPreview);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        this.setFocusable(false);
        // The window takes no focus and ignores outside touches, so closing it is left to a second
        // showPopupWindow call.
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        nameList = (ListView) conentView.findViewById(R.id.name);
        valueList = (ListView) conentView.findViewById(R.id.value);

        mPopAdapter = new IndustryAdapter(context);
        mAdapter = new IndustryValuePOPAdapter(context);
        nameList.setAdapter(mPopAdapter);
        valueList.setAdapter(mAdapter);
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenating with "" turns the numeric id into the string form the listener
                // receives.
                mIndustryId = mSortList.get(position).getId()+"";
                mValueList.clear();
                mValueList.addAll(mSortList.get(position).getCategory_list());
                mAdapter.bindData(mValueList);
                mAdapter.notifyDataSetChanged();
                countyName =mSortList.get(position).getName();

                // Every row is reset to 0 and only the tapped row is set to 1, so exactly one left
                // row carries the flag IndustryAdapter uses for highlighting.
                for (int i = 0; i <mSortList.size() ; i++) {
                    mSortList.get(i).setChoose(0);
                    if (i==position){
                        mSortList.get(position).setChoose(1);
                    }
                }
                mPopAdapter.notifyDataSetChanged();
            }
        });
        valueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-selection pass on the right list, using setChose, before the right
                // adapter redraws.
                for (int i = 0; i < mValueList.size(); i++) {
                    mValueList.get(i).setChose(0);
                    if (i == position) {
                        mValueList.get(position).setChose(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
                String name =mValueList.get(position).getCategory_name()+"";

                // Row 0 on the right stands for the whole industry. It reports countyName and
                // the left-hand id in mIndustryId, while other rows report their own industry_id.
                String industryId = mIndustryId;
                if (position==0){
                    name =countyName ;
                }else {
                    industryId= mValueList.get(position).getIndustry_id()+"";
                }

                // For example, after bind with industries A (id 5) and B (id 7), a left tap on B
                // then a tap on right row 0 reports (distance, "7", B's name); tapping right row 0
                // straight after bind reports "" as the id and A's name.
                mItemSelectListener.choose(distance,industryId,name);
            }
        });
    }

    /**
     * Does nothing for a null or empty list, keeping the previous state; otherwise it shows row
     * 0's categories without marking left row 0 chosen or resetting mIndustryId.
     */
    public void bind(List<AllIndustryBean> list,String desc) {
        if (list != null && list.size() > 0) {
            LogUtil.d("jdoe",context.getString(R.string.mall_514));
            mSortList = list;
            distance = desc;
            mValueList.clear();
            mValueList.addAll(list.get(0).getCategory_list());
            countyName =mSortList.get(0).getName();
            mAdapter.bindData(mValueList);
            mAdapter.notifyDataSetChanged();
            mPopAdapter.bindData(mSortList);
            mPopAdapter.notifyDataSetChanged();
        }
    }

    public void setItemListener(IOnItemSelectListener mItemSelectListener){
        this.mItemSelectListener = mItemSelectListener;
    }

    public void loadData(String url) {
    }

    /**
     * Acts as a toggle; below API 24 it uses showAsDropDown, otherwise it places the window at x 0
     * just under the anchor, e.g. anchor top 300 px on screen and height 120 px gives y 420.
     */
    public void showPopupWindow(View mfilterLay) {
        if (!isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT < 24) {
                showAsDropDown(mfilterLay);
                return;
            } else {
                int[] a = new int[2];
                mfilterLay.getLocationOnScreen(a);
                showAtLocation(mfilterLay, Gravity.NO_GRAVITY, 0, a[1] + mfilterLay.getHeight());
                update();
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * Receives the distance from bind, the chosen industry id and the name to display, in that
     * order.
     */
    public  interface  IOnItemSelectListener{
       void choose(String distance,String mIndustryId,String desc);
    }
}
