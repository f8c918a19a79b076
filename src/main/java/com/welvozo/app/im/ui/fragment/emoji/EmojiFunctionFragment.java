/*
 * Builds the chat function panel: a swipeable pager of four-column grids, eight entries per page,
 * whose taps post a numbered ConversionFunction event on RxBus. The type and group flag arrive in
 * the arguments list written by newInstance and are parsed in getBundleData. Then initViews loads
 * the matching list from EmotionUtils, and initEmotion splits it into pages. Each grid's tag holds
 * the mData index of its first entry, so the click handler can rebuild the full index and dispatch
 * it through group or single. Those two accept different sets of names.
 */
package com.welvozo.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.ConversionFunction;
import com.welvozo.app.im.pojo.EmojiFunction;
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.welvozo.app.im.ui.fragment.emoji.adapter.GridViewAdapter;
import com.welvozo.app.im.ui.view.EmojiIndicatorView;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiFunctionFragment extends BaseFragment {

    private static final String TAG = "EmojiFunctionFragment";
    private static final String PARAM_TYPE = "PARAM_TYPE";


    private ViewPager mContentVp;
    private EmojiIndicatorView mPointGroup;
    /**
     * Stays 2 unless getBundleData reads a type from the arguments.
     */
    private int mType = 2;//单聊、群聊
    private ArrayList<EmojiFunction> mData;
    private int[] mGridAppIcons;
    private String[] mGridAppNames;
    private EmojiPagerAdapter mEmojiPagerAdapter;
    private LinearLayout mLayoutParent;

    /**
     * Stores type at index 0 and isGroup at index 1 as strings in one list under PARAM_DATA;
     * getBundleData parses them back in that order.
     */
    public static EmojiFunctionFragment newInstance(int type, boolean isGroup) {
        EmojiFunctionFragment emojiFunctionFragment = new EmojiFunctionFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> datas = new ArrayList<>();
        datas.add(String.valueOf(type));
        datas.add(String.valueOf(isGroup));
        bundle.putStringArrayList(PARAM_DATA, datas);
        emojiFunctionFragment.setArguments(bundle);
        return emojiFunctionFragment;
    }

    private boolean mIsGroup = false;//是否是群聊

    @Override
    public boolean needAutoHide() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        // A failure while finding views is only logged, and the inflated view is still returned,
        // so later code may meet null fields.
        try {
            initView(view);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, Log.getStackTraceString(e));
        }
        return view;
    }

    @Override
    protected void getBundleData(boolean revistBundle) {
        super.getBundleData(true);


        // Runs only when the base class reports the parameter as a string list. A non-numeric
        // first entry makes parseInt throw, and any string except "true" (ignoring case) reads as
        // false.
        if (mIsArrayString) {
            ArrayList<String> data = (ArrayList<String>) mParamData;
            mType = Integer.parseInt(data.get(0));
            mIsGroup = Boolean.parseBoolean(data.get(1));
        }
    }

    private void initView(View view) {
        mContentVp = (ViewPager) view.findViewById(R.id.vp_emoji_content);
        mPointGroup = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        mLayoutParent = (LinearLayout) view.findViewById(R.id.emoji_panel_parent);


    }

    @Override
    protected void initViews() {


        // The list is loaded before initEmotion, which splits it into pages.
        mData = EmotionUtils.getEmojiList(mType, mIsGroup);

        initEmotion();

    }

    @Override
    protected void initEvents() {
    }

    private void initEmotion() {

        // Example: at a screen width of 1080 with space coming to 36 px, singleWidth = (1080 -
        // 288) / 4 = 198 and singleHeight = 198 * 3 + 144 = 738.
        int width = DisplayUtils.getScreenWidthPixels(getActivity());
        int space = DisplayUtils.dp2px(getActivity(), 12);
        //根据屏幕宽度求出方形的列宽和行高
        int singleWidth = (width - 8 * space) / 4;
        int singleHeight = singleWidth * 3 + 4 * space;
        List<GridView> emojiGridviewList = new ArrayList();
        int maxItem = 8;//每页8个表情项
        int length = mData.size();//表情的个数
        String emojiNames[] = null;//表情描述内容
        int[] gridAppIcons;
        // The first page's arrays match the item count when there are fewer than eight items, so
        // the grid gets no empty cells.
        if (length < maxItem) {

            emojiNames = new String[length];//可能出现只有2个表情的情况，如果指定为8个，则会空两个
            gridAppIcons = new int[length];
        } else {
            emojiNames = new String[8];
            gridAppIcons = new int[8];
        }
        int i = 0;
        int pageItemCount = 0;
        // Trace for 10 items: i = 0 to 7 fill a full page, and at i = 7 a grid with tag 0 is built
        // and the arrays are resized to min(8, 2) = 2. Then i = 8 and 9 fill that page, and i ==
        // length - 1 builds a grid with tag 8. With 0 items the loop never runs and the pager gets
        // no pages.
        while (i < length) {
            //当需要分页时，先在这缓存8个表情
            EmojiFunction eitity = mData.get(i);
            emojiNames[pageItemCount] = eitity.mDes;
            gridAppIcons[pageItemCount] = eitity.mImgSelector;
            pageItemCount++;
            switch (i) {
                default:
                    // A grid is built once a list shorter than one page is complete, when the
                    // page counter reaches a multiple of maxItem, or at the last item.
                    if ((length < maxItem && pageItemCount == length) || pageItemCount % maxItem == 0 || i == length - 1) {
                        GridView gridView = createEmotionGridView(emojiNames, gridAppIcons, width, space, singleWidth, singleHeight);
                        // The tag is the page number times eight, which is the mData index of the
                        // page's first entry.
                        gridView.setTag(emojiGridviewList.size() * maxItem);
                        emojiGridviewList.add(gridView);
                        //进入下一页，重置表情名称集合和表情图片ID集合
                        emojiNames = new String[Math.min(maxItem, length - i - 1)];
                        gridAppIcons = new int[Math.min(maxItem, length - i - 1)];
                        pageItemCount = 0;

                    }

            }
            i++;
        }

        // The page dots are shown only when there are at least two pages.
        if (emojiGridviewList.size() > 1) {
            mPointGroup.initIndicator(emojiGridviewList.size());
            mPointGroup.setVisibility(View.VISIBLE);

        } else {

            mPointGroup.setVisibility(View.GONE);
        }
        LogUtil.i(TAG, emojiGridviewList.size() + "\t" + mPointGroup.getVisibility());
        mEmojiPagerAdapter = new EmojiPagerAdapter(emojiGridviewList);
        mContentVp.setAdapter(mEmojiPagerAdapter);


        // Sizes the pager to the full screen width and the height of its parent, the same width
        // each grid was given.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentVp.setLayoutParams(params);
    }

    /**
     * 创建显示表情的GridView
     *
     * @param emojiNames 表情名称
     * @param gView      表情图片
     */
    private GridView createEmotionGridView(String[] emojiNames, int[] gView, int width, int space, int singleWidth, int singleHeight) {

        // Uses the panel's measured height minus the indicator's height and a 12 dp margin, and
        // passes half of that to the adapter. Both heights are read when the grid is built.
        int viewPagerHeight = DisplayUtils.dp2px(getActivity(), 12);
        int mViewPagerHeight = mLayoutParent.getHeight() - mPointGroup.getHeight() - viewPagerHeight;
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        // The four columns match the division by 4 used for singleWidth.
        gv.setNumColumns(4);
        gv.setPadding(space, space, space, space);
        gv.setHorizontalSpacing(space);
        gv.setVerticalSpacing(2 * space);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, singleHeight);
        gv.setLayoutParams(lp);
        //创建显示表情的适配器
        GridViewAdapter adapter = new GridViewAdapter(mActivity, emojiNames, gView, mViewPagerHeight / 2);
        gv.setAdapter(adapter);
        // The clicked position plus the page offset kept in the tag indexes mData. Group and
        // single chats use separate name-to-event mappings.
        gv.setOnItemClickListener((adapterView, view, position, l) -> {
            int index = (Integer) adapterView.getTag() + position;
            if (mIsGroup)
                group(index);
            else
                single(index);

        });

        return gv;
    }

    /**
     * Group chats map camera 0, image 1, location 2, redpackt 4 and file 5. Any other name posts
     * nothing, and a null mFunction would throw in the string switch.
     */
    private void group(int position) {
        String s = mData.get(position).mFunction;
        switch (s) {
            case "camera":
                RxBus.getInstance().post(new ConversionFunction(0));
                break;
            case "location":
                RxBus.getInstance().post(new ConversionFunction(2));
                break;
            case "image":
                RxBus.getInstance().post(new ConversionFunction(1));
                break;
            case "redpackt":
                RxBus.getInstance().post(new ConversionFunction(4));
                break;
            case "file":
                RxBus.getInstance().post(new ConversionFunction(5));
                break;

        }
    }

    /**
     * Single chats also accept transfer 3, voiceCall 6 and videoCall 7. Codes shared with group
     * use the same number for the same name.
     */
    private void single(int position) {
        String s = mData.get(position).mFunction;
        switch (s) {
            case "camera":
                RxBus.getInstance().post(new ConversionFunction(0));
                break;
            case "location":
                RxBus.getInstance().post(new ConversionFunction(2));
                break;
            case "image":
                RxBus.getInstance().post(new ConversionFunction(1));
                break;
            case "transfer":
                RxBus.getInstance().post(new ConversionFunction(3));
                break;
            case "redpackt":
                RxBus.getInstance().post(new ConversionFunction(4));
                break;
            case "file":
                RxBus.getInstance().post(new ConversionFunction(5));
                break;
            case "voiceCall":
                RxBus.getInstance().post(new ConversionFunction(6));
                break;
            case "videoCall":
                RxBus.getInstance().post(new ConversionFunction(7));
                break;

        }
    }
}
