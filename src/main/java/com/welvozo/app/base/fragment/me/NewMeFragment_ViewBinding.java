/*
 * Connects a NewMeFragment to its inflated layout. The constructor looks up sixteen views by id
 * and stores them in the fragment's fields. It also attaches a debouncing click listener to
 * sixteen views, and every listener forwards to target.onViewClicked. unbind reverses all of this
 * once: it nulls the fragment fields, removes each listener and drops its own references.
 * Construct this after the layout is inflated, and call unbind when that view is destroyed, before
 * binding again.
 */
package com.welvozo.app.base.fragment.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.my.view.CircularImage;

/**
 * Binds the Me tab's view fields and its click handlers from the fragment's layout and clears them
 * again in unbind. Every clickable view calls the same onViewClicked, which tells the clicks apart
 * by the view's id.
 */
public class NewMeFragment_ViewBinding<T extends NewMeFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared mark.
     */
    protected T target;
    /**
     * Each ClickView field keeps the view that got a listener, so unbind can remove the listener.
     * For most of these views the fragment keeps no field, so these fields are the only handle on
     * them.
     */
    private View signbtnClickView;
    private View zujiLinearLayoutClickView;
    private View shoucangLinearLayoutClickView;
    private View shoucangLinearLayout1ClickView;
    private View allOrderClickView;
    private View userinfoLinClickView;
    private View xianxiadingdanClickView;
    private View shouhouClickView;
    private View daifukuanClickView;
    private View daifahuoClickView;
    private View daishouhuoClickView;
    private View daipingjiaClickView;
    private View walletClickView;
    private View userSettingClickView;
    private View kuaisumaidanClickView;
    private View gouwucheClickView;

    public NewMeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each click target; each lookup's result is used only until the next lookup
        // replaces it.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view is of another class; the quoted text names the field in that message. Every
        // id here must therefore exist in any layout the fragment inflates.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.bianhao = Utils.findRequiredViewAsType(source, R.id.bianhao, "field 'bianhao'", TextView.class);
        target.soucangnumTextView = Utils.findRequiredViewAsType(source, R.id.soucangnum_text_view, "field 'soucangnumTextView'", TextView.class);
        target.guanzhunumTextView = Utils.findRequiredViewAsType(source, R.id.guanzhunum_text_view, "field 'guanzhunumTextView'", TextView.class);
        target.zujinumTextView = Utils.findRequiredViewAsType(source, R.id.zujinum_text_view, "field 'zujinumTextView'", TextView.class);
        target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rank_text_view, "field 'rankTextView'", TextView.class);
        // signbtn is both a field and a click target. The view is looked up once, then cast and
        // stored, and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.signbtn, "field 'signbtn' and method 'onViewClicked'");
        target.signbtn = Utils.castView(view, R.id.signbtn, "field 'signbtn'", ImageView.class);
        signbtnClickView = view;
        // DebouncingOnClickListener drops further taps until the first one has been handled, so a
        // quick double tap runs onViewClicked once. doClick receives the tapped view, and
        // onViewClicked tells the targets apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view at img_head_logo must be the app's CircularImage; a plain ImageView there makes
        // the lookup throw.
        target.imgHeadLogo = Utils.findRequiredViewAsType(source, R.id.img_head_logo, "field 'imgHeadLogo'", CircularImage.class);
        target.mShouhouCount = Utils.findRequiredViewAsType(source, R.id.shouhou_count, "field 'mShouhouCount'", TextView.class);
        target.mWaitPayCount = Utils.findRequiredViewAsType(source, R.id.wait_pay_count, "field 'mWaitPayCount'", TextView.class);
        target.mWaitSendCount = Utils.findRequiredViewAsType(source, R.id.wait_send_count, "field 'mWaitSendCount'", TextView.class);
        target.mWaitGetCount = Utils.findRequiredViewAsType(source, R.id.wait_get_count, "field 'mWaitGetCount'", TextView.class);
        target.mWaitRateCount = Utils.findRequiredViewAsType(source, R.id.wait_rate_count, "field 'mWaitRateCount'", TextView.class);
        // The flipper is only stored here; when it flips and what it shows are left to the
        // fragment.
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeView'", ViewFlipper.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImageView.class);
        // The list is only stored; its adapter and layout manager are not set here.
        target.meMenu = Utils.findRequiredViewAsType(source, R.id.me_menu, "field 'meMenu'", RecyclerView.class);
        // From here on the views only take taps. No fragment field holds them, so the matching
        // ClickView field is what unbind uses to remove the listener.
        view = Utils.findRequiredView(source, R.id.zujiLinearLayout, "method 'onViewClicked'");
        zujiLinearLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // shoucangLinearLayout and shoucangLinearLayout1 are two ids with two listeners;
        // onViewClicked must handle each id.
        view = Utils.findRequiredView(source, R.id.shoucangLinearLayout, "method 'onViewClicked'");
        shoucangLinearLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoucangLinearLayout1, "method 'onViewClicked'");
        shoucangLinearLayout1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_order, "method 'onViewClicked'");
        allOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userinfo_lin, "method 'onViewClicked'");
        userinfoLinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xianxiadingdan, "method 'onViewClicked'");
        xianxiadingdanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is a different view from mShouhouCount, which has the id shouhou_count; only this
        // one takes taps.
        view = Utils.findRequiredView(source, R.id.shouhou, "method 'onViewClicked'");
        shouhouClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four order-state entries that follow each get their own listener but share the
        // handler, which switches on the id.
        view = Utils.findRequiredView(source, R.id.daifukuan, "method 'onViewClicked'");
        daifukuanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daifahuo, "method 'onViewClicked'");
        daifahuoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daishouhuo, "method 'onViewClicked'");
        daishouhuoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daipingjia, "method 'onViewClicked'");
        daipingjiaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet, "method 'onViewClicked'");
        walletClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_setting, "method 'onViewClicked'");
        userSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kuaisumaidan, "method 'onViewClicked'");
        kuaisumaidanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last click target. A new one needs a field, a lookup with a listener here
        // and a matching clear in unbind; without the clear, unbind leaves that listener attached.
        view = Utils.findRequiredView(source, R.id.gouwuche, "method 'onViewClicked'");
        gouwucheClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Call at most once per binding: a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        // A local copy lets the fields be cleared through it while this.target stays set until the
        // last step.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets the old view tree be collected while the fragment
        // itself stays alive, for example on the back stack. Code that reads these fields after
        // unbind gets null.
        target.name = null;
        target.bianhao = null;
        target.soucangnumTextView = null;
        target.guanzhunumTextView = null;
        target.zujinumTextView = null;
        target.rankTextView = null;
        target.signbtn = null;
        target.imgHeadLogo = null;
        target.mShouhouCount = null;
        target.mWaitPayCount = null;
        target.mWaitSendCount = null;
        target.mWaitGetCount = null;
        target.mWaitRateCount = null;
        target.marqueeView = null;
        target.topView = null;
        target.meMenu = null;

        // Each listener holds the target through its anonymous class, so removing it breaks the
        // link from view to fragment. Every ClickView field was set in the constructor, so none is
        // null here.
        signbtnClickView.setOnClickListener(null);
        signbtnClickView = null;
        zujiLinearLayoutClickView.setOnClickListener(null);
        zujiLinearLayoutClickView = null;
        shoucangLinearLayoutClickView.setOnClickListener(null);
        shoucangLinearLayoutClickView = null;
        shoucangLinearLayout1ClickView.setOnClickListener(null);
        shoucangLinearLayout1ClickView = null;
        allOrderClickView.setOnClickListener(null);
        allOrderClickView = null;
        userinfoLinClickView.setOnClickListener(null);
        userinfoLinClickView = null;
        xianxiadingdanClickView.setOnClickListener(null);
        xianxiadingdanClickView = null;
        shouhouClickView.setOnClickListener(null);
        shouhouClickView = null;
        daifukuanClickView.setOnClickListener(null);
        daifukuanClickView = null;
        daifahuoClickView.setOnClickListener(null);
        daifahuoClickView = null;
        daishouhuoClickView.setOnClickListener(null);
        daishouhuoClickView = null;
        daipingjiaClickView.setOnClickListener(null);
        daipingjiaClickView = null;
        walletClickView.setOnClickListener(null);
        walletClickView = null;
        userSettingClickView.setOnClickListener(null);
        userSettingClickView = null;
        kuaisumaidanClickView.setOnClickListener(null);
        kuaisumaidanClickView = null;
        gouwucheClickView.setOnClickListener(null);
        gouwucheClickView = null;

        // Marks the binding as cleared, so a later unbind throws at the check above.
        this.target = null;
    }
}
