/*
 * Shows one folder at a time, starting from the KEY_PATH extra and titled by KEY_TITLE. open
 * replaces mFiles with FileUtil's listing and redraws. Taps go to onItem, which opens folders or
 * toggles files in the shared FileDao list, and then showSelected recounts the total size and the
 * number of picks. Back climbs to parent folders until the start folder, and the send step
 * finishes with RESULT_OK only when something is picked.
 */
package com.welvozo.app.qq_file.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.qq_file.bean.FileDao;
import com.welvozo.app.qq_file.bean.FileInfo;
import com.welvozo.app.qq_file.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Browses a storage folder: a folder opens, a file toggles its pick (kept in FileDao). Send
 * returns RESULT_OK to the picker, which hands the picked files to the chat.
 */
public class SDCardActivity extends BaseActivity {

    /**
     * Extra keys that MainFragmentActivity fills.
     */
    public static final String KEY_PATH = "path";
    public static final String KEY_TITLE = "title";
    RecyclerView rlv_sd_card;
    TextView tv_path;
    TextView tv_all_size;
    TextView tv_send;
    TextView tv_title_middle;
    private Unbinder mUnbinder;
    /**
     * mRoot is the floor where onBackPressed stops climbing; mCurrent is the folder shown now.
     */
    private File mRoot;
    private File mCurrent;
    private final List<File> mFiles = new ArrayList<>();
    private FileAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sd_card);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        String path = getIntent().getStringExtra(KEY_PATH);
        // Without a path the browse starts at primary storage, and without a title the phone label
        // is used.
        mRoot = path != null ? new File(path) : Environment.getExternalStorageDirectory();
        String title = getIntent().getStringExtra(KEY_TITLE);
        tv_title_middle.setText(title != null ? title : getString(R.string.qq_file_phone));
        rlv_sd_card.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileAdapter();
        rlv_sd_card.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        open(mRoot);
        // Picks made earlier in the same pick already sit in FileDao, so the counter is filled at
        // once.
        showSelected();
    }

    private void open(File dir) {
        mCurrent = dir;
        tv_path.setText(dir.getAbsolutePath());
        // mFiles is the list the adapter reads. An unreadable folder gives an empty list.
        mFiles.clear();
        mFiles.addAll(FileUtil.listFiles(dir));
        mAdapter.notifyDataSetChanged();
    }

    private void showSelected() {
        List<FileInfo> all = FileDao.queryAll();
        // The size is summed from the sizes saved at pick time, not read again from disk.
        long size = 0;
        for (FileInfo info : all) {
            size += info.getFileSize();
        }
        tv_all_size.setText(getString(R.string.qq_file_selected_size, FileUtil.formatFileSize(size)));
        tv_send.setText(getString(R.string.qq_file_send, all.size()));
        // With 0 picks the button shows 0 and stays disabled.
        tv_send.setEnabled(all.size() > 0);
    }

    private void onItem(File file) {
        if (file.isDirectory()) {
            open(file);
            return;
        }
        // A picked file is removed. Any other file is added with its size and whether its name has
        // a picture suffix, so "a.PNG" counts as a picture.
        if (FileDao.isContain(file.getAbsolutePath())) {
            FileDao.deleteFile(file.getAbsolutePath());
        } else {
            FileDao.insertFile(new FileInfo(file.getAbsolutePath(), file.length(),
                    FileUtil.checkSuffix(file.getName(), FileUtil.PHOTO_SUFFIX)));
        }
        // Every row is redrawn so the tapped row's check box shows FileDao's new state.
        mAdapter.notifyDataSetChanged();
        showSelected();
    }

    public void onClick() {
        // With no picks it returns without finishing, so the picker gets no RESULT_OK.
        if (FileDao.queryAll().isEmpty()) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    public void iv_title_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Up one folder until the folder the picker opened.
        if (mCurrent != null && !mCurrent.equals(mRoot) && mCurrent.getParentFile() != null) {
            open(mCurrent.getParentFile());
        } else {
            // Leaving from the start folder sends no result, so the picker stays open and the
            // picks stay in FileDao.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }

    class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sd_card, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            File file = mFiles.get(position);
            holder.name.setText(file.getName());
            if (file.isDirectory()) {
                holder.info.setText(R.string.qq_file_folder);
                holder.check.setVisibility(View.GONE);
            } else {
                holder.info.setText(FileUtil.formatFileSize(file.length()));
                holder.check.setVisibility(View.VISIBLE);
                // The check box reads FileDao, not the row, so recycled rows show the right state;
                // folders hide it.
                holder.check.setChecked(FileDao.isContain(file.getAbsolutePath()));
            }
            holder.itemView.setOnClickListener(v -> onItem(file));
            // The row and its check box both go through onItem, so either one toggles the same
            // pick.
            holder.check.setOnClickListener(v -> onItem(file));
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name;
            TextView info;
            CheckBox check;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.sd_file_name);
                info = itemView.findViewById(R.id.sd_file_info);
                check = itemView.findViewById(R.id.sd_file_check);
            }
        }
    }
}
