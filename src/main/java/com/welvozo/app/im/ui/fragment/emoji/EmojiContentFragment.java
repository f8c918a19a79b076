/*
 * Shows one emoji set as swipeable pages of grids. The set's map type arrives as a string fragment
 * argument and getBundleData parses it back. initViews walks the set's names in the map's key
 * order and cuts them into pages of 20. It builds one GridView per page, sized from the screen
 * width, and puts the pages in a ViewPager whose dot indicator animates from the page left to the
 * page chosen. Every grid sends its clicks to the shared EmojiOnItemClick listener for this map
 * type.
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
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiContentAdapter;
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.welvozo.app.im.ui.fragment.emoji.onclick.EmojiOnItemClick;
import com.welvozo.app.im.ui.view.EmojiIndicatorView;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Classic emoji page of the chat input: pages of 3 rows by 7, the last cell of each page deleting
 * backwards. A click types the emoji into the input box (EmojiOnItemClick).
 */
public class EmojiContentFragment extends BaseFragment {
    private int mEmotionMapType = EmotionUtils.EMOTION_CLASSIC_TYPE;
    private ViewPager mContentVp;
    private EmojiIndicatorView mPointGroup;

    public static EmojiContentFragment newInstance(int emotionMapType) {
        EmojiContentFragment fragment = new EmojiContentFragment();
        Bundle bundle = new Bundle();
        // The type is stored as text, so getBundleData has to parse it back with Integer.parseInt.
        bundle.putString(PARAM_DATA, String.valueOf(emotionMapType));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(true);
        // Any argument that is not a String leaves the classic type set at the field.
        if (mParamData instanceof String) {
            mEmotionMapType = Integer.parseInt((String) mParamData);
        }
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        mContentVp = (ViewPager) view.findViewById(R.id.vp_emoji_content);
        mPointGroup = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        return view;
    }

    @Override
    protected void initViews() {
        int screenWidth = DisplayUtils.getScreenWidthPixels(getActivity());
        int spacing = DisplayUtils.dp2px(getActivity(), 6);
        // 7 columns, 3 rows; 20 emoji and the delete cell per page.
        int itemWidth = (screenWidth - spacing * 8) / 7;
        // Three rows, two gaps between them, and top and bottom padding: 133 * 3 + 18 * 4 = 471
        // px.
        int gvHeight = itemWidth * 3 + spacing * 4;
        List<GridView> pages = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String name : EmotionUtils.getEmojiMap(mEmotionMapType).keySet()) {
            names.add(name);
            if (names.size() == 20) {
                pages.add(createGridView(names, screenWidth, spacing, itemWidth, gvHeight));
                names = new ArrayList<>();
            }
        }
        // Adds the short last page. 45 names give pages of 20, 20 and 5, and an empty set gives no
        // pages and no dots.
        if (names.size() > 0) {
            pages.add(createGridView(names, screenWidth, spacing, itemWidth, gvHeight));
        }
        mPointGroup.initIndicator(pages.size());
        mContentVp.setAdapter(new EmojiPagerAdapter(pages));
        // Fixes the pager to the computed grid height, so its rows are neither cut off nor padded.
        mContentVp.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, gvHeight));
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0 because the pager opens on the first page. It is updated after each
            // animation, so the next one starts from the page just left.
            int oldPagerPos = 0;

            @Override
            public void onPageSelected(int position) {
                mPointGroup.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }
        });
    }

    private GridView createGridView(List<String> names, int gvWidth, int padding, int itemWidth, int gvHeight) {
        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        // Padding and spacing take the same value that initViews used to compute itemWidth and
        // gvHeight, so the seven columns fill the width exactly.
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        gridView.setAdapter(new EmojiContentAdapter(mActivity, names, itemWidth, mEmotionMapType));
        gridView.setOnItemClickListener(EmojiOnItemClick.getInstance(mActivity).getOnItemClickListener(mEmotionMapType));
        return gridView;
    }
}
