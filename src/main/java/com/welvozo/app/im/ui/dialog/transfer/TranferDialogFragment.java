package com.welvozo.app.im.ui.dialog.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.im.ui.dialog.edit.EditDialogFragment;
import com.welvozo.app.xsyimlibray.R;

/**
 * Asks for the note of a transfer (the edit dialog with the transfer's title and hint) and hands
 * the trimmed text to ShowContent.
 */
public class TranferDialogFragment extends EditDialogFragment {

    public TranferDialogFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_TITLE", "");
        bundle.putString("PARAM_HINT", "");
        setArguments(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.edit_title)).setText(R.string.transfer_note_title);
        ((EditText) view.findViewById(R.id.dialog_edit_content)).setHint(R.string.transfer_note_hint);
    }

    public void setShowContent(ShowContent showContent) {
        setOkOnclick((v, content) -> showContent.show(content));
    }

    public interface ShowContent {
        void show(String content);
    }
}
