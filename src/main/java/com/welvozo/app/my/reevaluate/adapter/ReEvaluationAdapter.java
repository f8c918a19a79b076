/*
 * Backs a list of order products whose rows let the user type follow-up text and attach up to
 * MAX_IMG_COUNT images. Whatever is typed or picked is stored in mEvluateMap, keyed by row
 * position, and an entry is created only on the first keystroke or first pick. getEvluateMap()
 * exposes that map to the caller. Each row gets a nested ImgSelectAdapter that reads the same map
 * entry, and changes become visible through notifyDataSetChanged on this outer adapter. Picking
 * images is handed to the caller's SelectImgCallBack, which returns the paths later.
 */
package com.welvozo.app.my.reevaluate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationAdapter extends BaseAdapter {

    /**
     * Keyed by list position, not by product; a missing key means nothing was entered for that
     * row, and positions match only while mOrderProducts keeps its order.
     */
    private Map<Integer,EvluateContent> mEvluateMap = new HashMap<>() ;
    private Context mContext;
    private List<Order.OrderProduct> mOrderProducts;
    private LayoutInflater mLayoutInflater;
    /**
     * Per-row image cap, also passed to ImgSelectAdapter so it can hide the add tile.
     */
    private final int MAX_IMG_COUNT = 3;
    /**
     * While this is null, tapping the add tile does nothing.
     */
    private SelectImgCallBack mSelectImgCallBack;

    public ReEvaluationAdapter(Context context, List<Order.OrderProduct> orderProducts) {
        mContext = context;
        mOrderProducts = orderProducts;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setSelectImgCallBack(SelectImgCallBack selectImgCallBack) {
        mSelectImgCallBack = selectImgCallBack;
    }

    @Override
    public int getCount() {
        return mOrderProducts.size();
    }

    @Override
    public Object getItem(int i) {
        return mOrderProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the live map rather than a copy; rows the user never touched have no entry.
     */
    public Map<Integer,EvluateContent> getEvluateMap(){
        return mEvluateMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.order_re_evluate_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Order.OrderProduct orderProduct = mOrderProducts.get(position);
        if (orderProduct != null) {
            GlideUtil.showImg(mContext, orderProduct.image, viewHolder.mProductImg);
            viewHolder.mProductName.setText(orderProduct.productName);
            // A new grid adapter is built on every bind, and the final position captured in its
            // listeners ties them to this row even though convertView is reused.
            ImgSelectAdapter imgSelectAdapter = new ImgSelectAdapter(mContext, index -> {
                EvluateContent evluateContent = mEvluateMap.get(position);
                if (evluateContent == null) {
                    return;
                } else {
                    // Grid cells 0 to size-1 map directly onto imgs because the add tile is the
                    // last cell.
                    if (evluateContent.imgs.size() > 0) {
                        evluateContent.imgs.remove(index);
                        // Rebinding the outer list builds a new grid adapter that reads the
                        // shortened list.
                        notifyDataSetChanged();
                    }

                }


            }, view -> {
                // With 1 image stored, 3 - 1 = 2 more may be picked; with no entry or an empty
                // list the full 3 is allowed; with 3 stored the result is 0 and no pick is
                // requested.
                int maxSelectCount = 0;// 选择图片的个数
                EvluateContent evluateContent = mEvluateMap.get(position);
                if (evluateContent == null) {
                    maxSelectCount = MAX_IMG_COUNT;
                } else {
                    if (evluateContent.imgs.size() > 0) {
                        maxSelectCount = MAX_IMG_COUNT - evluateContent.imgs.size();
                    } else {
                        maxSelectCount = MAX_IMG_COUNT;
                    }

                }

                if(mSelectImgCallBack!=null &&  maxSelectCount >0){
                    mSelectImgCallBack.getImg(position, maxSelectCount, list -> {
                        // The entry is read again because typing may have created it since the
                        // click; if it is still absent it is created here.
                        EvluateContent evluateContent1 = mEvluateMap.get(position);
                        if (evluateContent1 == null) {
                            evluateContent1 =new EvluateContent();
                            mEvluateMap.put(position, evluateContent1);
                        }
                        // A null or empty pick adds no images, though a new empty entry may
                        // already have been put in the map.
                        if (list != null && list.size() > 0) {
                            evluateContent1.imgs.addAll(list);
                            notifyDataSetChanged();
                        }

                    });
                }
            }, position, MAX_IMG_COUNT);
            viewHolder.mImgGv.setAdapter(imgSelectAdapter);
            // The watcher from an earlier binding must come off before setText, or restoring this
            // row's text would be written into the position the reused view held before.
            if (viewHolder.mContentWatcher != null) {
                viewHolder.mContent.removeTextChangedListener(viewHolder.mContentWatcher);
            }
            EvluateContent boundContent = mEvluateMap.get(position);
            // Restores the text saved for this position; a row never typed in shows empty.
            viewHolder.mContent.setText(boundContent != null ? boundContent.content : "");
            viewHolder.mContentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String contentStr = editable.toString();
                    // The first keystroke creates the entry, and images picked later are appended
                    // to that same entry.
                    EvluateContent evluateContent = mEvluateMap.get(position);
                    if (evluateContent != null) {
                        evluateContent.content = contentStr;
                    } else {
                        evluateContent =new EvluateContent();
                        evluateContent.content = contentStr;
                        mEvluateMap.put(position,evluateContent);
                    }
                }
            };
            viewHolder.mContent.addTextChangedListener(viewHolder.mContentWatcher);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView mProductImg;
        TextView mProductName;
        EditText mContent;
        NoScrollGridView mImgGv;
        TextWatcher mContentWatcher;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Shows one row's images followed by an add tile. It keeps no list of its own and reads
     * mEvluateMap at mIndex on every call, so it always reflects the outer map.
     */
    public class ImgSelectAdapter extends BaseAdapter {

        private Context mContext;
        private View.OnClickListener mAddListener;
        private RemoveListener mRemoveListener;
        private int mMaxCount = 3;
        private int mIndex;

        public ImgSelectAdapter(Context context, RemoveListener listener, View.OnClickListener addListener, int index, int maxCount) {
            mContext = context;
            mRemoveListener = listener;
            mAddListener = addListener;
            mMaxCount = maxCount;
            mIndex = index;
        }

        @Override
        public int getCount() {
            EvluateContent evluateContent = mEvluateMap.get(mIndex);
            if (evluateContent != null && evluateContent.imgs != null) {
                // One extra cell holds the add tile: with 2 images there are 3 cells, cells 0 and
                // 1 show images and cell 2 is the tile.
                return 1 + evluateContent.imgs.size();
            } else {
                return 1;
            }
        }

        @Override
        public Object getItem(int i) {
            EvluateContent evluateContent = mEvluateMap.get(mIndex);
            if (evluateContent != null && evluateContent.imgs != null) {
                // getView calls this only for image cells, because the add-tile index equals the
                // list size.
                return evluateContent.imgs.get(i);
            } else {
                return "";
            }
        }

        /**
         * Returns the live list when an entry exists, otherwise a new empty list that is not
         * stored.
         */
        public List<String> getSelectImgs() {
            EvluateContent evluateContent = mEvluateMap.get(mIndex);
            if (evluateContent != null) {
                return evluateContent.imgs;
            } else {
                return new ArrayList<String>();
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder2 viewHolder2;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.re_evluate_img_item, null);
                viewHolder2 = new ViewHolder2();
                viewHolder2.image = (ImageView) convertView.findViewById(R.id.image_iv);
                viewHolder2.removeBtn = (ImageButton) convertView.findViewById(R.id.remove_btn);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }

            // Set again on every bind, so a reused cell removes its current index.
            viewHolder2.removeBtn.setOnClickListener(view -> {
                if (mRemoveListener != null) {
                    mRemoveListener.onRemove(i);
                }
            });
            LogUtil.d("ReEvaluation", "position=" + i + ", getImgs=" + getSelectImgs().size());
            // The cell whose index equals the image count is the add tile: it gets the upload
            // drawable and the add listener, and its remove button is hidden.
            if (i == getSelectImgs().size()) {
                GlideUtil.showImg(mContext, R.drawable.upload_img, viewHolder2.image);
                viewHolder2.image.setOnClickListener(mAddListener);
                viewHolder2.removeBtn.setVisibility(View.GONE);
                // When the tile index reaches mMaxCount, for example 3 images with a cap of 3, the
                // tile itself is hidden so no more can be added.
                if (i == mMaxCount) {
                    viewHolder2.image.setVisibility(View.GONE);
                }
            } else {
                viewHolder2.removeBtn.setVisibility(View.VISIBLE);
                // Clears the add listener a reused tile cell may carry, so tapping an image does
                // nothing.
                viewHolder2.image.setOnClickListener(null);
                GlideUtil.showAllImg(mContext, (String) getItem(i), viewHolder2.image);
            }
            return convertView;
        }

        public class ViewHolder2 {
            public ImageView image;
            public ImageButton removeBtn;
        }
    }

    public class EvluateContent {
        public List<String> imgs = new ArrayList<>();//评价的图片
        public String content;//评价的内容
    }

    public interface RemoveListener {
        /**
         * index is the grid cell of the image whose remove button was tapped.
         */
        void onRemove(int index);
    }

    public interface OnGetImgsListner {
        void onGetImgs(List<String> imgs);
    }

    public interface SelectImgCallBack {
        /**
         * index is the row position and maxSelect the remaining slots, 1 to 3 as called here; the
         * chosen paths go back through listner, which appends them to that row.
         */
        void getImg(int index, int maxSelect, OnGetImgsListner listner);
    }
}
