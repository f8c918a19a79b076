/*
 * Assigns the activity's back button, title and map view fields from the given view by id, failing
 * at once if any of them is missing. unbind nulls those fields and the target; calling it a second
 * time throws IllegalStateException.
 */
package com.welvozo.app.offlineshop.markmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.welvozo.app.shop.R;

public class MarkMapActivity_ViewBinding<T extends MarkMapActivity> implements Unbinder {
  protected T target;

  public MarkMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when a view with that id is
    // missing or of the wrong type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.main_bdmap, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.titleBar = null;
    target.mMapView = null;

    this.target = null;
  }
}
