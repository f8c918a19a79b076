/*
 * Connects ChatMapActivity's view fields to the views in its layout, assigning each field from a
 * view looked up by id and cast to the field's type. ButterKnife.bind in the activity builds this
 * object; findRequiredViewAsType throws when an id is missing or the type does not match, so a
 * layout without any of these nine views fails at bind time. unbind sets every field back to null
 * and drops the target, and a second unbind throws.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.welvozo.app.common.R;

public class ChatMapActivity_ViewBinding<T extends ChatMapActivity> implements Unbinder {
    protected T target;

    public ChatMapActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.main_bdmap, "field 'mMapView'", MapView.class);
        target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
        target.mainTopRL = Utils.findRequiredViewAsType(source, R.id.main_top_RL, "field 'mainTopRL'", RelativeLayout.class);
        // Same main_pois id that the activity looks up again in initView, so both references point
        // to the one ListView.
        target.poisLL = Utils.findRequiredViewAsType(source, R.id.main_pois, "field 'poisLL'", ListView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.groupSearchParent = Utils.findRequiredViewAsType(source, R.id.group_search_parent, "field 'groupSearchParent'", LinearLayout.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.dingwei = Utils.findRequiredViewAsType(source, R.id.dingwei, "field 'dingwei'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, which makes this check reject a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.imgMap = null;
        target.mainTopRL = null;
        target.poisLL = null;
        target.imgBack = null;
        target.search = null;
        target.groupSearchParent = null;
        target.tvSend = null;
        target.dingwei = null;

        this.target = null;
    }
}
