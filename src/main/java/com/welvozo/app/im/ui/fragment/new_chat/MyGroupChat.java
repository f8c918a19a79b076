/*
 * Shows two GroupFragment lists in the same mallview container, one set up with setIsIcreate("1")
 * and one with "2", and lets the user switch between them with two tabs. Both fragments are added
 * once in initmyData and afterwards only hidden or shown, so each keeps its state across switches.
 * Each tab click recolors that tab's underline and text and commits a hide/show transaction. The
 * search button launches ContentActivity with a group Search and the SearchFragment class name.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.xsyimlibray.R;

public class MyGroupChat extends BaseActivity {
    /**
     * The tab listeners read these fields when clicked. They are assigned later in initmyData, but
     * before any click can run, because clicks are delivered only after onCreate returns.
     */
    private GroupFragment mallFragment;
    private GroupFragment mallFragment2;
    private TitleBarView titleBarView;
    private TextView meOwner;
    private TextView meJoin;
    private View meOwnerView;
    private View meJoinView;
    private LinearLayout meOwnerLin;
    private LinearLayout meJoinLin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mygroupchat);
        initmyView();
        initmyData();
    }

    private void initmyView() {
        titleBarView = findViewById(R.id.title_bar);
        meOwnerView = findViewById(R.id.me_owner_view);
        meJoinView = findViewById(R.id.me_join_view);
        meOwner = findViewById(R.id.me_owner);
        meJoin = findViewById(R.id.me_join);
        meOwnerLin = findViewById(R.id.me_owner_lin);
        meJoinLin = findViewById(R.id.me_join_lin);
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
        meOwnerLin.setOnClickListener(v -> {
            // Selecting the owner tab gives it the selected underline and text colors and resets
            // the join tab to the unselected ones. It then hides mallFragment2 and shows
            // mallFragment.
            meOwnerView.setBackgroundColor(0xffa48f6a);
            meOwner.setTextColor(0xff4e569c);
            meJoinView.setBackgroundColor(0xffffffff);
            meJoin.setTextColor(0xff606060);
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction2.hide(mallFragment2);
            fragmentTransaction2.show(mallFragment);
            fragmentTransaction2.commit();
        });
        meJoinLin.setOnClickListener(v -> {
            // Mirrors the owner tab, with the two fragments and the color roles swapped.
            meJoinView.setBackgroundColor(0xffa48f6a);
            meJoin.setTextColor(0xff4e569c);
            meOwnerView.setBackgroundColor(0xffffffff);
            meOwner.setTextColor(0xff606060);
            FragmentTransaction fragmentTransaction3 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction3.hide(mallFragment);
            fragmentTransaction3.show(mallFragment2);
            fragmentTransaction3.commit();
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mallFragment = new GroupFragment();
        mallFragment.setIsIcreate("1");
        mallFragment2 = new GroupFragment();
        mallFragment2.setIsIcreate("2");
        // Both fragments go into the same container in one transaction, with the second shown and
        // the first hidden, so the join list is visible on launch.
        fragmentTransaction.add(R.id.mallview, mallFragment);
        fragmentTransaction.add(R.id.mallview, mallFragment2);
        fragmentTransaction.hide(mallFragment);
        fragmentTransaction.show(mallFragment2);
        fragmentTransaction.commit();
        // The join tab starts with the selected colors to match the fragment shown above. The
        // owner tab keeps its layout colors until it is clicked.
        meJoinView.setBackgroundColor(0xffa48f6a);
        meJoin.setTextColor(0xff4e569c);
    }

}
