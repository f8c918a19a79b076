/*
 * Builds a paged emoji picker from one emoji map. Its names are split into pages of eight, and
 * each page becomes a four-column GridView with its own EmojiPhizAdapter. A ViewPager shows the
 * pages while EmojiIndicatorView tracks the current one. The map type travels from newInstance
 * through the argument bundle into getBundleData, and is then shared by the grid adapters and the
 * click listener. The views must be found and the pager filled before the page listener is
 * attached.
 */
package com.welvozo.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiPhizAdapter;
import com.welvozo.app.im.ui.fragment.emoji.onclick.EmojiOnItemClick;
import com.welvozo.app.im.ui.view.EmojiIndicatorView;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 表情Fragment
 */
public class EmojiPhizFragment extends BaseFragment {
    /**
     * Which emoji map to show; 3 is kept unless getBundleData finds a String argument to parse.
     */
    private int mEmotionMapType = 3;
    private ViewPager vp_complate_emotion_layout;
    //底部小圆点指示器
    private EmojiIndicatorView ll_point_group;
    //表情填充器
    private EmojiPagerAdapter emotionPagerGvAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_content, container,
                false);
        initView(view);
        // Runs after initView because it uses the pager that initView looks up.
        initListener();
        return view;
    }

    public static EmojiPhizFragment newInstance(int position) {
        EmojiPhizFragment fragment = new EmojiPhizFragment();
        Bundle bundle = new Bundle();
        // The position is stored as text and read back as the map type, so newInstance(2) shows
        // map 2.
        bundle.putString("PARAM_DATA", String.valueOf(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needAutoHide() {
        LogUtil.d("shop","EmojiPhizFragmentfalse");
        return false;
    }

    @Override
    protected void getBundleData(boolean isInstanceState) {
        // Passes true to the base class whatever the flag is; a non-numeric String argument makes
        // parseInt throw NumberFormatException.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mEmotionMapType = Integer.parseInt((String) mParamData);
        }
    }

    protected void initView(View rootView) {

        vp_complate_emotion_layout = (ViewPager) rootView.findViewById(R.id.vp_emoji_content);
        ll_point_group = (EmojiIndicatorView) rootView.findViewById(R.id.ll_point_group);
        initEmotion();
    }

    protected void initListener() {
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the page the pager opens on, so the first swipe animates the
            // indicator from dot 0.
            int oldPagerPos = 0;

            public void onPageSelected(int position) {
                ll_point_group.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

    }

    /**
     * 初始化表情布局
     */
    private void initEmotion() {
        int screenWidth = DisplayUtils.getScreenWidthPixels(getActivity());
        //表情布局的宽度
        int emotionPagerGridLayoutWidth = screenWidth;
        //表情间距
        int spacing = DisplayUtils.dp2px(getActivity(), 12);
        // Width of one square cell: the screen width less eight spacings, split over four columns.
        // With a 1080 px screen and 12 dp = 36 px, itemWidth = (1080 - 288) / 4 = 198.
        int itemWidth = (emotionPagerGridLayoutWidth - spacing * 8) / 4;
        // Height of a two-row page: top and bottom padding plus the doubled vertical gap make four
        // spacings, plus two cells; 144 + 396 = 540 px in the example above.
        int emotionHeight = spacing * 4 + itemWidth * 2;
        //表情界面集合
        List<GridView> emotionViews = new ArrayList<>();
        //每页的表情名字
        List<String> itemEmotions = new ArrayList<>();

        // Pages follow the key set's iteration order; an empty map yields no pages and an
        // indicator with zero dots.
        Set<String> strings = EmotionUtils.getEmojiMap(mEmotionMapType).keySet();
        for (String emotionName : strings) {
            itemEmotions.add(emotionName);
            //每页4列2行，showCount为每页显示个数，这里为8个
            int showCount = 8;
            // A page is closed as soon as it holds eight names, and a fresh list is started so the
            // finished page keeps its own names; 19 names give pages of 8, 8 and 3.
            if (itemEmotions.size() == showCount) {
                GridView gv = createEmotionGridView(itemEmotions, screenWidth, spacing, itemWidth, emotionHeight);
                emotionViews.add(gv);
                // 添加完一组表情,重新创建一个表情名字集合
                itemEmotions = new ArrayList<>();
            }
        }
        //前面处理过整8个的,最后多出的不到8个单独处理
        if (itemEmotions.size() > 0) {
            GridView gv = createEmotionGridView(itemEmotions, screenWidth, spacing, itemWidth, emotionHeight);
            emotionViews.add(gv);
        }
        // 这是底部指示器的初始化
        ll_point_group.initIndicator(emotionViews.size());
        // 装填表情的适配器
        emotionPagerGvAdapter = new EmojiPagerAdapter(emotionViews);
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);
        //这里动态设置表情界面的宽高，是因为ViewPager的属性wrap_content只会依据第一个加载的页面来设置ViewPager的高度,
        // 而非我们想要的依据所有数据最大高度的页面来设置高度,需要手动去改
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, emotionHeight + AllUtils.dip2px(mActivity, 35));
        // Fixed size: full screen width, and the page height plus 35 dp; at density 3 the example
        // gives 540 + 105 = 645 px.
        vp_complate_emotion_layout.setLayoutParams(lp);
    }

    /**
     * 创建显示表情的GridView
     *
     * @param emotionNames           每组表情中的所有表情名字集合,这里的每组是8个
     * @param gvWidth                gridView的宽度
     * @param padding                gridView的间隔
     * @param itemWidth              gridView的每一个item的宽度
     * @param gvHeight               gridView的高度
     */
    private GridView createEmotionGridView(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        // 创建GridView
        GridView gridView = new GridView(getActivity());
        //设置点击后的颜色为透明，否则会一片黄。
        gridView.setSelector(android.R.color.transparent);
        // 每行4列
        gridView.setNumColumns(4);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        // The doubled vertical gap is why emotionHeight counts four spacings rather than three.
        gridView.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gridView.setLayoutParams(params);
        // 给GridView设置表情适配器
        EmojiPhizAdapter adapter = new EmojiPhizAdapter(mActivity, emotionNames, itemWidth, mEmotionMapType);
        gridView.setAdapter(adapter);
        // Every page takes its click listener from EmojiOnItemClick for this fragment's map type.
        gridView.setOnItemClickListener(EmojiOnItemClick.getInstance(mActivity).getOnItemClickListener(mEmotionMapType));
        return gridView;
    }
}
