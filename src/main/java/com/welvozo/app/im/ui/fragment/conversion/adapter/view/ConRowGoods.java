/*
 * Shows a shared product card, sent or received, built from JSON in the message's
 * MESSAGE_SHARE_DATA attribute, and opens the product detail screen on a tap. onSetUpView stores
 * the parsed GoodsSend in a field, and onBubbleClick later reads the product id from it.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

public class ConRowGoods extends BaseConRow {
    private ImageButton mGoodsIco;
    private TextView mTitle;
    private TextView mPrice;
    private Gson mGson = new Gson();
    private GoodsSend mGoodsSend;


    public ConRowGoods(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ? R.layout.row_goods_receive_item : R.layout
                .row_goods_send_item, this);
    }

    @Override
    protected void onFindViewById() {
        mBubble = (BubbleLayout) findViewById(R.id.goods_bubble);
        mGoodsIco = (ImageButton) findViewById(R.id.goods_ico);
        mTitle = (TextView) findViewById(R.id.goods_title);
        mPrice = (TextView) findViewById(R.id.goods_price);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // A missing attribute yields the empty-string default. Malformed JSON is caught and leaves
        // mGoodsSend null; a null result does the same. The method then returns with the image,
        // title and price left unfilled.
        String json = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA", "");
        try {
            mGoodsSend = mGson.fromJson(json, GoodsSend.class);
        } catch (JsonSyntaxException e) {
            mGoodsSend = null;
        }
        if (mGoodsSend == null) {
            return;
        }
        ShowImageUtils.loadAvatar(mActivity, mGoodsSend.goodICo, mGoodsIco);
        mTitle.setText(mGoodsSend.goodTitle);
        mPrice.setText(mGoodsSend.goodPrice);
    }

    @Override
    protected void onBubbleClick() {
        // The detail screen is resolved by class name through ActivityRouter. If parsing failed,
        // the screen still starts, just without a productId extra.
        Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.CommodityDetails");
        if (mGoodsSend != null) {
            intent.putExtra("productId", mGoodsSend.goodId);
        }
        mContext.startActivity(intent);
    }
}
