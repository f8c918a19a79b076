/*
 * Follows the same flow as the all-groups screen but hosts a GroupFragment. Share extras are read
 * from the intent, the title bar is configured, and the fragment receives the share data before it
 * is added to mallview. The search button launches ContentActivity with a Search in the DATA extra
 * and the SearchFragment class name in CLASS, leaving ContentActivity to choose the fragment to
 * show.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class GroupChat extends BaseActivity {
    private GroupFragment mallFragment;
    private TitleBarView titleBarView;
    private String path = "";
    private String sharestr = "";
    private String shareurl;
    private List<String> shareimglist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_groupchat);
        Intent intent = getIntent();
        // Missing extras leave path and sharestr as empty strings and shareurl and shareimglist as
        // null.
        if (intent != null && intent.getExtras() != null) {
            path = intent.getExtras().getString("path", "");
            sharestr = intent.getExtras().getString("sharetext", "");
            shareurl = intent.getExtras().getString("shareurl", "");
            shareimglist = intent.getStringArrayListExtra("imglist");
        }
        initmyView();
        initmyData();
    }

    private void initmyView() {
        titleBarView = findViewById(R.id.title_bar);
        // A non-empty share text switches the title to the sqpengyouquan string. Because onCreate
        // reads the extras before calling initmyView, sharestr is already set here.
        if (!"".equals(sharestr)) {
            titleBarView.setText(getString(R.string.sqpengyouquan));
        }
    }

    private void initmyData() {
        super.initData();
        findViewById(R.id.search).setOnClickListener(v -> {
            Search search = new Search(0);
            search.mSearchType = "PARAM_SEARCH_GROUP";
            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA", search);
            Intent intent = new Intent(getActivity(), ContentActivity.class);
            bundle.putString("CLASS", SearchFragment.class.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        //主标题
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mallFragment = new GroupFragment();
        // setShare runs before add and commit, so the fragment holds the share values by the time
        // the transaction attaches it.
        mallFragment.setShare(sharestr, path, shareimglist, shareurl);
        fragmentTransaction.add(R.id.mallview, mallFragment);
        fragmentTransaction.commit();
    }
}
