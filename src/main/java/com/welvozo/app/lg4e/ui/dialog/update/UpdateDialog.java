/*
 * Shows a newer app version in a dialog. The version arrives through the arguments built by
 * getBundle and is read back in onCreateView, with an empty AppVersion as a fallback. initViews
 * then fills the list of notes and sets whether the dialog can be dismissed, and initEvents wires
 * the download button. All of these read the same mVersion.
 */
package com.welvozo.app.lg4e.ui.dialog.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseDialogFragment;
import com.welvozo.app.lg4e.pojo.AppVersion;
import com.welvozo.app.lg4e.ui.dialog.update.adapter.UpdateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells of a newer app version: its change notes one per row, and a button that opens the download
 * address. A forced update (is_force 1) cannot be dismissed.
 */
public class UpdateDialog extends BaseDialogFragment<UpdateContract.Presenter> implements UpdateContract.View {
    private static final String PARAM_VERSION = "PARAM_VERSION";
    ListView mUpdateInfo;
    Button mBtUpdate;
    private AppVersion mVersion;

    /**
     * This is the only writer of the PARAM_VERSION key that onCreateView reads back.
     */
    public static Bundle getBundle(AppVersion version) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_VERSION, version);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVersion = (AppVersion) bundle.getSerializable(PARAM_VERSION);
        }
        // Without arguments, the empty version gives no notes, no address and is_force 0, so
        // initViews and initEvents never meet a null mVersion.
        if (mVersion == null) {
            mVersion = new AppVersion();
        }
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        new UpdatePresenter(this);
        List<String> lines = new ArrayList<>();
        // The notes are split on newlines, trimmed, and blank lines are dropped; for example "Fix
        // A\n\n  Fix B " gives the two rows "Fix A" and "Fix B".
        if (!TextUtils.isEmpty(mVersion.content)) {
            for (String line : mVersion.content.split("\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    lines.add(line.trim());
                }
            }
        }
        mUpdateInfo.setAdapter(new UpdateAdapter(lines));
        // Only is_force equal to 1 blocks Back and outside taps; any other value, including the
        // default 0, leaves the dialog cancellable.
        setCancelable(mVersion.is_force != 1);
    }

    @Override
    protected void initEvents() {
        mBtUpdate.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mVersion.url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVersion.url)));
            }
            // A forced dialog stays open after the download page opens, so the button can be
            // tapped again.
            if (mVersion.is_force != 1) {
                dismiss();
            }
        });
    }
}
