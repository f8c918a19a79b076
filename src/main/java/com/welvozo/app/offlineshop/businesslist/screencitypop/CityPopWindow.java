/*
 * Shows a full-screen two-column picker. The first list holds area entries, the second holds the
 * children of the picked entry, and a tap in the second list is reported through
 * IOnItemSelectListener. bind must be called first to fill the first list; the first entry's
 * children seed the second list. Tapping a first-list entry either shows the children it already
 * carries (type 1) or fetches child areas from the server through loadData. The fields distance,
 * mCountyId, mTownId and countyName carry the selection between the two click handlers and are
 * passed out together in choose. Tapping the backdrop dismisses the popup.
 */
package com.welvozo.app.offlineshop.businesslist.screencitypop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.offlineshop.businesslist.pop.MyPopupWindow;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityPopWindow extends MyPopupWindow {

    private Context context;
    private View conentView;
    private ListView nameList,valueList;
    private CityListPOPAdapter mPopAdapter;
    private ValuePOPAdapter mAdapter;
    private IOnItemSelectListener mItemSelectListener;
    /**
     * distance holds the id of a picked type-1 entry, and mCountyId and mTownId hold ids of other
     * entries. Each is reset to "" when a click takes another path.
     */
    private String distance="";
    private String mCountyId="" ;
    private String mTownId="" ;
    private String countyName="" ;//县或者市名称

    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();

    /**
     * bind replaces mSortList with the caller's list. mValueList stays the same object and is
     * cleared and refilled; it is the list mAdapter shows.
     */
    List<POPBean> mSortList = new ArrayList<>();
    List<POPBean> mValueList = new ArrayList<>();

    public CityPopWindow(Context mContext) {
        this.context = mContext;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_screen_city, null);
        setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.POPAnimationPreview);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体可触
        this.setTouchable(true);
        //绑定listViews
        nameList = conentView.findViewById(R.id.name);
        valueList = conentView.findViewById(R.id.value);

        // Both adapters are kept in fields so the click handlers and loadData can rebind and
        // refresh them.
        nameList.setAdapter(mPopAdapter = new CityListPOPAdapter(context));
        valueList.setAdapter(mAdapter = new ValuePOPAdapter(context));
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击排序项目
                if(mSortList.get(i).getType()==1){
                    mCountyId = "";
                    mTownId="";
                    mValueList.clear();
                    mValueList.addAll(mSortList.get(i).get_child());
                    mAdapter.bindData(mValueList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    distance="";
                    mCountyId = mSortList.get(i).getId()+"";
                    mTownId="";
                    // The response is applied only if mCountyId still equals this code when it
                    // arrives.
                    loadData(mCountyId);
                }
                countyName = mSortList.get(i).getName();
                // Keeps a single selection: every flag is reset to 0 and only the clicked one is
                // set to 1. For example, clicking index 2 of four entries gives flags 0,0,1,0,
                // which the adapter turns into colours.
                for(int s = 0;s<mSortList.size();s++){
                    mSortList.get(s).setChose(0);
                    if(s==i){
                        mSortList.get(i).setChose(1);
                    }
                }
                mPopAdapter.notifyDataSetChanged();

            }
        });
        valueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A type-1 child sets distance and clears mTownId; any other child sets mTownId
                // and clears distance.
                if(mValueList.get(i).getType()==1){
                    distance = mValueList.get(i).getId()+"";
                    mTownId = "";
                }else{
                    distance="";
                    mTownId = mValueList.get(i).getId()+"";
                }

                for(int s = 0;s<mValueList.size();s++){
                    mValueList.get(s).setChose(0);
                    if(s==i){
                        mValueList.get(i).setChose(1);
                    }
                }
                mAdapter.notifyDataSetChanged();

                String townName = mValueList.get(i).getName();
                LogUtil.d("zhaojihao",context.getString(R.string.mall_516)+mValueList.get(i).getId()+"||"+townName);
                // Row 0 is reported with a null town name. After loadData, that row is the "all"
                // entry added in front.
                if(i==0){
                    townName = null;
                }
                // setItemListener must have been called before any second-list tap, because the
                // listener is used without a check.
                mItemSelectListener.choose(distance,mCountyId,mTownId,countyName,townName);
            }
        });
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * A null or empty list returns at once and leaves the current contents in place. Otherwise the
     * first entry supplies both the second list's rows and countyName.
     */
    public void bind(List<POPBean> mSortList,String distance){
        if(mSortList==null||mSortList.size()<=0){
            return;
        }
        LogUtil.d("zhaojihao",context.getString(R.string.mall_515));
        this.mSortList = mSortList;
        this.distance = distance;
        mValueList.addAll(mSortList.get(0).get_child());
        countyName = this.mSortList.get(0).getName();
        mAdapter.bindData(mValueList);
        mAdapter.notifyDataSetChanged();
        mPopAdapter.bindData(this.mSortList);
        mPopAdapter.notifyDataSetChanged();

    }

    public void setItemListener(IOnItemSelectListener mListener) {
        this.mItemSelectListener = mListener;
    }

    public interface IOnItemSelectListener {
        void choose(String distance,String county,String town,String countyName,String townName);
    }

    /**
     * Toggles the popup: if it is showing it is dismissed, otherwise it opens below the anchor. On
     * API 24 and later, it is placed at x 0 and y = anchor's screen top + its height; an anchor at
     * y 200 with height 48 puts the popup at y 248.
     */
    public void showPopupWindow(View v) {
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT < 24) {
                showAsDropDown(v);
            } else {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                showAtLocation(v, Gravity.NO_GRAVITY, 0, loc[1] + v.getHeight());
                update();
            }
        } else {
            dismiss();
        }
    }

    public void loadData(final String code){
        Map<String, Object> map = new TreeMap<>();
        map.put("code", code);
        map.put("level", "4");
        Observable<BaseEntity> mcallback = mApi.getChildArea(map);
        mcallback.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity bean) throws Exception {
                // Needs status 1 and a code that still matches mCountyId. A late response for a
                // county the user has already left is dropped.
                if (bean.getStatus() == 1 && code.equals(mCountyId)) {
                    // The untyped data is turned back into JSON so Gson can parse it as a
                    // List<POPBean>.
                    String data = gson.toJson(bean.getData());
                    mValueList.clear();

                    // The "all" entry is put first with an empty id. Picking it reports an empty
                    // id and, being row 0, a null town name.
                    POPBean all = new POPBean();
                    all.setChose(0);
                    all.setId("");
                    all.setName(context.getString(R.string.me_corder_all));
                    mValueList.add(all);

                    List<POPBean> beans = gson.fromJson(data, new TypeToken<List<POPBean>>() {}.getType());
                    mValueList.addAll(beans);
                    if(mValueList!=null){
                        mAdapter.bindData(mValueList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; the second list keeps whatever it showed before.
                LogUtil.d("zhaojihao", String.valueOf(throwable));
            }
        });
    }
}
