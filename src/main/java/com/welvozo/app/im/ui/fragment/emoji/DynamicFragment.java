/*
 * Fragment that inflates a single text view showing "fragment" followed by the integer passed to
 * newInstance. The factory stores that value under EMOTION_MAP_TYPE in the arguments.
 */
package com.welvozo.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.xsyimlibray.R;

public class DynamicFragment extends BaseFragment {


    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";


    public static DynamicFragment newInstance(int emotionMapType) {

        Bundle bundle = new Bundle();
        bundle.putInt(EMOTION_MAP_TYPE, emotionMapType);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_show);

        Bundle bundle = getArguments();
        // With no arguments the text keeps the layout's default. A missing key reads as 0, giving
        // "fragment0".
        if (bundle != null) {
            textView.setText("fragment" + bundle.getInt(EMOTION_MAP_TYPE));
        }
        return view;
    }
}
