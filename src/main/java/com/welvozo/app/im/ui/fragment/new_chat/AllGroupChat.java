/*
 * Hosts an AllGroupFragment in the mallview container and hands it the share payload read from the
 * launching intent. onCreate reads the extras first, then initmyView finds the title bar, then
 * initmyData wires the search button and back action and adds the fragment, so setShare sees
 * values that are already read. The search button opens the screen from
 * NewSearchFragment.getIntent with a group-type Search.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.ui.fragment.contact.item.group.AllGroupFragment;
import com.welvozo.app.im.ui.fragment.search.NewSearchFragment;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class AllGroupChat extends BaseActivity {
    private AllGroupFragment mallFragment;
    private TitleBarView titleBarView;
    private String path = "";
    private String sharestr = "";
    private String shareurl;
    private List<String> shareimglist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_allgroupchat);
        Intent intent = getIntent();
        // Without extras, path and sharestr keep their empty-string defaults while shareurl and
        // shareimglist stay null, and the fragment receives them as they are.
        if (intent != null && intent.getExtras() != null) {
            path = intent.getExtras().getString("path", "");
            sharestr = intent.getExtras().getString("sharetext", "");
            shareurl = intent.getExtras().getString("shareurl", "");
            // getStringArrayListExtra returns null when no imglist extra is present, so the
            // fragment can be given a null image list.
            shareimglist = intent.getStringArrayListExtra("imglist");
        }
        initmyView();
        initmyData();
    }

    private void initmyView() {
        titleBarView = findViewById(R.id.title_bar);
    }

    private void initmyData() {
        super.initData();
        findViewById(R.id.search).setOnClickListener(v -> {
            Search search = new Search(0);
            search.mSearchType = "PARAM_SEARCH_GROUP";
            startActivity(NewSearchFragment.getIntent(AllGroupChat.this, search));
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
        mallFragment = new AllGroupFragment();
        mallFragment.setShare(sharestr, path, shareimglist, shareurl);
        fragmentTransaction.add(R.id.mallview, mallFragment);
        fragmentTransaction.commit();
    }
}
