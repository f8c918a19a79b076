/*
 * Bottom-sheet style popup for choosing a crowdfunding price tier and a quantity. ButterKnife
 * fills the view fields from the inflated layout, then the constructor wires the tier grid, the
 * plus and minus buttons and the submit button. bindData must be called before submit, since
 * submit reads mData; it also preselects the first tier. Submitting either opens DashangActivity
 * for a tier flagged is_dashang, or hands the tier id and the typed quantity to the listener. In
 * both cases the popup then closes.
 */
package com.welvozo.app.mall.pop;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.mall.adapter.ZhongchouPriceAdapter;
import com.welvozo.app.mall.bean.CrowdfundingClassBean;
import com.welvozo.app.mall.bean.CrowdfundingDetailBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mall.zhongchou.DashangActivity;
import com.welvozo.app.offlineshop.businesslist.pop.MyPopupWindow;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

public class ZhongchouPopWindow extends MyPopupWindow {
    /**
     * Kept for image loading and for starting DashangActivity on submit.
     */
    private Context context;


    private ZhongchouPriceAdapter mAdapter;

    /**
     * These view fields have no access modifier, so the generated binding class in the same
     * package can assign them.
     */
    ImageView productLogo;
    TextView productName;
    TextView productNum;
    RecyclerView mRvContent;
    ImageView numDel;
    EditText numEdit;
    ImageView numAdd;
    TextView submit;
    private View conentView;
    /**
     * Starts at -1 and becomes 0 once bindData sees a non-empty price list.
     */
    private int choosePostion = -1;
    private CrowdfundingDetailBean mData;

    public void bindData(CrowdfundingDetailBean data) {
        if (data == null)
            return;
        mData = data;
        GlideUtil.showImg(context, mData.getImage(), productLogo);
        productName.setText(mData.getProduct_name());
        // With a non-empty price list, the first tier is preselected: its count is shown, its
        // non-empty description replaces the product name, and it is flagged chosen before the
        // adapter is rebound.
        if (data.getPrice_list() != null && data.getPrice_list().size() > 0) {
            productNum.setText(data.getPrice_list().get(0).getCollect_num() + "");
            if (!TextUtils.isEmpty(data.getPrice_list().get(0).getDesc())) {
                productName.setText(data.getPrice_list().get(0).getDesc());
            }
            choosePostion = 0;
            data.getPrice_list().get(0).setChoose(1);
            mAdapter.bind(data.getPrice_list());
            mRvContent.getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    public ZhongchouPopWindow(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_zhongchou, null);
        // Binding must run before any view field below is used, because until then those fields
        // are null.
        ButterKnife.bind(this, conentView);
        setContentView(conentView);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.POPAnimationPreview);  //设置动画
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#66000000"));
        setBackgroundDrawable(cd);
        setFocusable(true);
        //设置点击外部消失
        setOutsideTouchable(true);
        setTouchable(true);

        mAdapter = new ZhongchouPriceAdapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setNestedScrollingEnabled(true);
        mRvContent.setAdapter(mAdapter);

        // Fires when a tier cell is chosen. Tiers with is_dashang equal to 1 show no count, and
        // the description always replaces the name, even when it is empty.
        mAdapter.getSum(new ZhongchouPriceAdapter.Choose() {
            @Override
            public void getChoose(int pos) {
                choosePostion = pos;
                if (mData.getPrice_list().get(pos).getIs_dashang() == 1) {
                    productNum.setText("");
                } else {
                    productNum.setText(mData.getPrice_list().get(pos).getCollect_num() + "");
                }
                productName.setText(mData.getPrice_list().get(pos).getDesc());
            }
        });

        conentView.setOnClickListener(v -> {
            dismiss();
        });

        numAdd.setOnClickListener(view -> {
            String numstr = numEdit.getText().toString().trim();
            // An empty field or a lone "." resets the quantity to 1 instead of incrementing.
            if (TextUtils.isEmpty(numstr) || numstr.equals(".")) {
                numEdit.setText("1");
                return;
            }
            int num = Integer.parseInt(numstr);
            num = num + 1;
            numEdit.setText(num + "");
        });
        numDel.setOnClickListener(view -> {
            String numstr = numEdit.getText().toString().trim();
            if (TextUtils.isEmpty(numstr) || numstr.equals(".")) {
                numEdit.setText("1");
                return;
            }
            int num = Integer.parseInt(numstr);
            // The quantity never drops below 1: "3" becomes "2", but "1" stays "1".
            if (num > 1) {
                num = num - 1;
                numEdit.setText(num + "");
            }

        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numstr = numEdit.getText().toString().trim();
                // This stays empty when the product has no price list, and in that case the empty
                // id is passed to the listener.
                String price_id = "";
                if (mData.getPrice_list() != null && mData.getPrice_list().size() > 0) {
                    price_id = mData.getPrice_list().get(choosePostion).getProduct_price_id();
                    // Tiers flagged is_dashang skip the quantity check entirely and open
                    // DashangActivity with the product id and name.
                    if (mData.getPrice_list().get(choosePostion).getIs_dashang() == 1) {
                        Intent intent = new Intent(context, DashangActivity.class);
                        intent.putExtra("product_id", mData.getProduct_id());
                        intent.putExtra("product_name", mData.getProduct_name());
                        context.startActivity(intent);
                        dismiss();
                        return;
                    }
                }
                // An empty quantity shows a toast asking for a number and leaves the popup open.
                if (TextUtils.isEmpty(numstr)) {
                    ToastUtil.showToast("请输入数量");
                    return;
                }
                // The listener must be set before submit, because it is called without a null
                // check.
                mItemSelectListener.choose(price_id, numstr);
                dismiss();
            }
        });
    }


    private IOnItemSelectListener mItemSelectListener;

    public void setItemListener(IOnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }

    public interface IOnItemSelectListener {
        public void choose(String product_price_id, String num);
    }


}
