/*
 * Shows a local product card with a send button. onSetUpView parses the MESSAGE_SHARE_DATA
 * attribute into GoodsSend, then fills the image, title and price. It also wires the button to the
 * adapter's presenter, which sends that product to the current chat's bare JID. Bubble taps and
 * updates are ignored.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

public class ConRowGoodsLocal extends BaseConRow {
    private static final String TAG = "ConRowGoodsLocal";
    private RoundImageView mRoundImageView;

    private TextView mTitle;

    private TextView mPrice;

    private Button mSend;

    private Gson mGson = new Gson();

    private GoodsSend mGoodsSend;


    public ConRowGoodsLocal(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_goods_lcoal_item, this);
    }

    @Override
    protected void onFindViewById() {

        mRoundImageView = (RoundImageView) findViewById(R.id.goods_lcoal_iv);
        mTitle = (TextView) findViewById(R.id.goods_lcoal_title);
        mPrice = (TextView) findViewById(R.id.goods_lcoal_price);
        mSend = (Button) findViewById(R.id.goods_lcoal_send);

    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        String json = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA", "");
        try {
            // Catching JsonParseException also covers its subclass JsonSyntaxException. Either
            // failure, or a null result, returns before the views are filled, so the button gets
            // no listener from this row.
            mGoodsSend = mGson.fromJson(json, GoodsSend.class);
        } catch (JsonParseException e) {
            mGoodsSend = null;
        }
        if (mGoodsSend == null) {
            return;
        }
        ShowImageUtils.loadAvatar(mActivity, mGoodsSend.goodICo, mRoundImageView);
        mTitle.setText(mGoodsSend.goodTitle);
        mPrice.setText(mGoodsSend.goodPrice);
        // The listener reads the mGoodsSend field when tapped, so it sends whatever GoodsSend the
        // most recent onSetUpView stored there.
        mSend.setOnClickListener(view -> mAdapter.getPresenter()
                .sendProduct(mAdapter.getChat().getBareJid(), mGoodsSend, false));
    }

    @Override
    protected void onBubbleClick() {

    }


}
