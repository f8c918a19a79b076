/*
 * Runs the first step of picking files. onCreate empties FileDao, initView gathers the phone
 * folders and the removable storage roots, and initData shows them as two ViewPager pages tied to
 * a RadioGroup. A tapped entry starts SDCardActivity for a result with its path and title. A
 * RESULT_OK from it is passed on and this activity closes; the picked files travel through
 * FileDao, not the Intent.
 */
package com.welvozo.app.qq_file.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.qq_file.bean.FileDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's file picker: tab "phone storage" lists the phone's storage and its usual folders,
 * tab "SD card" the removable cards. Each opens SDCardActivity; when that sends, this returns
 * RESULT_OK and the caller reads the picked files from FileDao.
 */
public class MainFragmentActivity extends BaseActivity {

    /**
     * The request code for SDCardActivity; onActivityResult acts on this one only.
     */
    private static final int REQUEST_PICK = 1;
    ViewPager main_viewpager;
    RadioGroup main_top_rg;
    RadioButton top_rg_a;
    RadioButton top_rg_b;
    private Unbinder mUnbinder;
    /**
     * Both lists are filled once in initView and then read by the pages. The first entry of mPhone
     * is always the storage root.
     */
    private final List<File> mPhone = new ArrayList<>();
    private final List<File> mCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a new pick starts empty
        FileDao.deleteAll();
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_file_main);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        File root = Environment.getExternalStorageDirectory();
        mPhone.add(root);
        // Only folders that exist are added, so a phone without a Documents folder lists one entry
        // fewer.
        for (String dir : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS,
                Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES}) {
            File f = new File(root, dir);
            if (f.isDirectory()) {
                mPhone.add(f);
            }
        }
        // removable cards: the storage roots other than the primary one
        File[] dirs = ContextCompat.getExternalFilesDirs(this, null);
        // Index 0 is the primary storage, which mPhone already covers, so the loop starts at 1.
        // Null entries, as for storage not available now, are skipped.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                // Cuts the app's own folder off to reach the card root:
                // "/storage/card/Android/data/app/files" becomes "/storage/card". If the marker is
                // missing or at index 0, the whole path is kept.
                int cut = path.indexOf("/Android/data");
                mCards.add(new File(cut > 0 ? path.substring(0, cut) : path));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        main_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built fresh when the pager asks for it and removed in destroyItem.
                // The returned view is what isViewFromObject compares.
                View page = page(position == 0 ? mPhone : mCards);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Swiping checks the matching radio button and checking a button moves the pager, so each
        // control keeps the other in step.
        main_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? top_rg_a : top_rg_b).setChecked(true);
            }
        });
        main_top_rg.setOnCheckedChangeListener((group, checkedId) ->
                main_viewpager.setCurrentItem(checkedId == R.id.top_rg_a ? 0 : 1));
        // Checking the first tab also shows page 0 through the listener.
        top_rg_a.setChecked(true);
    }

    private View page(List<File> dirs) {
        // mPhone always holds the root, so only the card page can end up as this text.
        if (dirs.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.qq_file_no_card);
            empty.setPadding(40, 40, 40, 40);
            return empty;
        }
        List<String> names = new ArrayList<>();
        for (File f : dirs) {
            // The phone root shows a fixed label and every other entry its folder name; the same
            // name becomes SDCardActivity's title.
            names.add(f == dirs.get(0) && dirs == mPhone ? getString(R.string.qq_file_phone) : f.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SDCardActivity.class);
            intent.putExtra(SDCardActivity.KEY_PATH, dirs.get(position).getAbsolutePath());
            intent.putExtra(SDCardActivity.KEY_TITLE, names.get(position));
            startActivityForResult(intent, REQUEST_PICK);
        });
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel in SDCardActivity leaves this picker open; only a send closes it.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
