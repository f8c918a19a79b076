/*
 * Binds the transfer detail fragment's view fields to the views in its inflated layout and clears
 * them again. The constructor looks up each id in the given root view and assigns it to the
 * matching fragment field. unbind nulls those fields and drops the fragment reference.
 */
package com.welvozo.app.im.ui.fragment.transfer.detial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

/**
 * 转账详情 Fragment 视图绑定
 */

public class TransferDetialFragment_ViewBinding<T extends TransferDetialFragment> implements Unbinder {
    protected T target;


    public TransferDetialFragment_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or the
        // view has another type. A layout change that drops one of these views therefore fails at
        // bind time.
        target.mTransferDetialTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_detial_topbar, "field 'mTransferDetialTopbar'", TopBackBar.class);
        target.mTransferDetialIco = Utils.findRequiredViewAsType(source, R.id.transfer_detial_ico, "field 'mTransferDetialIco'", RoundImageView.class);
        target.mTransferDetialName = Utils.findRequiredViewAsType(source, R.id.transfer_detial_name, "field 'mTransferDetialName'", TextView.class);
        target.mTransferDetialBalance = Utils.findRequiredViewAsType(source, R.id.transfer_detial_balance, "field 'mTransferDetialBalance'", TextView.class);
        target.mTransferDetialTips = Utils.findRequiredViewAsType(source, R.id.transfer_detial_tips, "field 'mTransferDetialTips'", TextView.class);
        target.mTransferDetialTime = Utils.findRequiredViewAsType(source, R.id.transfer_detial_time, "field 'mTransferDetialTime'", TextView.class);
        target.mTransferReceive = Utils.findRequiredViewAsType(source, R.id.transfer_receive, "field 'mTransferReceive'", Button.class);

    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTransferDetialTopbar = null;

        target.mTransferDetialIco = null;
        target.mTransferDetialName = null;
        target.mTransferDetialBalance = null;
        target.mTransferDetialTips = null;
        target.mTransferDetialTime = null;
        target.mTransferReceive = null;
        this.target = null;
    }
}
