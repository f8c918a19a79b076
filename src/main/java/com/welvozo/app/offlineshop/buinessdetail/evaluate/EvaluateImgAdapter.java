/*
 * Shows a list of image addresses in a grid, one ImageView per entry loaded with GlideUtil. The
 * list passed in is kept by reference, and each cell's holder is stored in the view tag so
 * recycled cells skip inflating and the id lookup.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateImgAdapter extends BaseAdapter {
  private List<String> list=new ArrayList<>();
  private Context context;
  private List<LocationBean> locationlist=new ArrayList<>();
  public EvaluateImgAdapter(Context context,List<String> list){
    this.list=list;
    this.context=context;
  }
  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    View view=convertView;
    // Only a new cell is inflated and looked up; a reused one keeps its holder and just gets the
    // image for its new position.
    if(convertView==null){
      holder =new ViewHolder();
      view= LayoutInflater.from(context).inflate(R.layout.item_product_evaluateimg,parent,false);
      holder.img = (ImageView) view.findViewById(R.id.img);
      view.setTag(holder);
    }else {
      holder = (ViewHolder) convertView.getTag();
    }
    GlideUtil.showImg(context,list.get(position),holder.img);
    return view;
  }
  private class ViewHolder{
    private ImageView img;
    private TextView username;
  }

}
