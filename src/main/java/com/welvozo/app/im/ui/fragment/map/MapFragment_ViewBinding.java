package com.welvozo.app.im.ui.fragment.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

/**
 * Binds the map screen's top bar and map view; a missing id or another view type throws at bind
 * time.
 */
public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  public MapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapTopbar = Utils.findRequiredViewAsType(source, R.id.map_topbar, "field 'mMapTopbar'", TopBackBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapTopbar = null;
    target.mMapView = null;

    this.target = null;
  }
}
