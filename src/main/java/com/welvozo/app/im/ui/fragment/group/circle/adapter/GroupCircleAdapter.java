/*
 * Binds a list of group articles to list rows, choosing one of three row views by how many images
 * an article has. The list passed in is kept by reference, not copied, so the owner changes that
 * list and then calls notifyDataSetChanged. getView builds a row only when no recycled view is
 * offered, then rebinds it with the group, the article, its position and the click listener. The
 * listener may be set at any time before rows are bound.
 */
package com.welvozo.app.im.ui.fragment.group.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.item.BaseNewsView;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.item.NewMore;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.item.NewTops;
import com.welvozo.app.im.ui.fragment.group.circle.adapter.item.NewsOne;

import java.util.List;

public class GroupCircleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupArticleBean> mNewsItems;
    private NewsItemClickListener mNewsItemClickListener;
    private ImGroup mGroup;

    /**
     * Row types returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1, so
     * any new type needs a larger count.
     */
    public static final int ITEM_TYPE_IMG_0 = 0;
    public static final int ITEM_TYPE_IMG_1 = 1;
    public static final int ITEM_TYPE_IMG_3 = 2;

    public GroupCircleAdapter(Context context, List<GroupArticleBean> newsItem, ImGroup group) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mNewsItems = newsItem;
        mGroup = group;
    }

    @Override
    public int getCount() {
        return mNewsItems == null ? 0 : mNewsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupArticleBean item = (GroupArticleBean) getItem(position);
        // The list hands back only a view built for the same type, so a reused view already
        // matches this row's type and the cast and rebind below fit it.
        if(convertView==null){
            convertView = createNewsRow(getItemViewType(position));
        }
        ((BaseNewsView)convertView).setUpView(mGroup,item, position, mNewsItemClickListener);
        return convertView;
    }

    /**
     * 根据布局的不同,加载不同的布局
     */
    private BaseNewsView createNewsRow(int itemViewType) {
        BaseNewsView imageRow = null;
        switch (itemViewType) {
            case ITEM_TYPE_IMG_0:
                imageRow =  new NewTops(mContext);
                break;
            case ITEM_TYPE_IMG_1:
                imageRow = new NewsOne(mContext);
                break;
            case ITEM_TYPE_IMG_3:
                imageRow = new NewMore(mContext);
                break;
            default:
                imageRow = new NewsOne(mContext);
                break;

        }
        return imageRow;
    }

    public void setNewsItemClickListener(NewsItemClickListener newsItemClickListener) {
        this.mNewsItemClickListener = newsItemClickListener;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type, so this gives three, one per row type constant.
        return super.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: no images or a null image list gives 0, one image gives 1, and two or more give
        // 2; a null item falls through to 1.
        GroupArticleBean item = (GroupArticleBean) getItem(position);
        if (item != null) {
            if (item.getImgs() == null || item.getImgs().size() == 0) {
                return ITEM_TYPE_IMG_0;
            }else if(item.getImgs().size()>1){
                return ITEM_TYPE_IMG_3;
            }
        }
        return ITEM_TYPE_IMG_1;
    }

    /**
     * 点击子条目操作按钮的回调
     */
    public interface NewsItemClickListener {
        void onApproveClick(View view, int position);
    }
}
