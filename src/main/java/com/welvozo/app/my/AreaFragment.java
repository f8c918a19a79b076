/*
 * Shows one level of an area picker. newInstance stores a parent code and a level in the
 * arguments, onCreate reads them back, and onCreateView asks CommonDataRepository.getAreaChild for
 * that parent's children at that level. When the result is a non-empty success, the rows are bound
 * with AreaAdapter. Tapping a row passes the Area, this level and the stop flag to the host
 * through OnFragmentInteractionListener, which onAttach requires the host to implement.
 */
package com.welvozo.app.my;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.common.R;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.ui.view.MyProgressDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AreaFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AreaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_LEVEL = "level";

    ListView mRefreshListView;
    private AreaAdapter adapter;

    private Unbinder mUnbinder;

    private int mLevel;

    private OnFragmentInteractionListener mListener;

    /**
     * This flag is passed unchanged to the host as isFinish on every click.
     */
    private boolean mStop = false;

    private MyProgressDialog Progress;

    private CommonDataRepository mRepository = CommonDataRepository.getInstance();

    private static final String ARG_PARAM1 = "parentCode";
    /**
     * This holds the parent code whose children are listed; it is null when the fragment was
     * created without arguments.
     */
    private String mPid;

    public AreaFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param parentCode
     * @return A new instance of fragment AreaFragment.
     */
    public static AreaFragment newInstance(String parentCode, int level) {
        AreaFragment fragment = new AreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, parentCode);
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, which leaves mPid null and
        // mLevel 0.
        if (getArguments() != null) {
            mPid = getArguments().getString(ARG_PARAM1);
            mLevel = getArguments().getInt(ARG_LEVEL);
        }
    }

    public void showResult(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null result produces no toast.
     */
    public void showErrorResult(Result result){
        if (result != null){
            showResult(result.getInfo());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_area, container, false);
        mRefreshListView = view.findViewById(R.id.refresh_list_view);
        mRefreshListView.setOnItemClickListener(this);
        Progress = new MyProgressDialog(getContext(),  getContext().getString(R.string.hold_on));

        // On success the data is cast to List<Area>, and an adapter is installed only when count
        // is above 0, so an empty result leaves the list without an adapter. A failed result shows
        // its info text.
        Consumer<Result> consumer = result -> {
            Progress.dismiss();
            if (result != null) {
                if (!result.isSuccess()) {
                    showErrorResult(result);
                } else {
                    final List<Area> list = (List<Area>) result.getData();
                    int count = list.size();
                    if (count > 0){
                        adapter = new AreaAdapter(getContext(), list);
                        mRefreshListView.setAdapter(adapter);
                    }

                }
                
            }else{
                // showErrorResult ignores null, so a null result only dismisses the dialog.
                showErrorResult(result);
            }
        };
        Progress.show();
        // The level is sent as text; for example, LEVEL_CITY 2 becomes "2".
        mRepository.getAreaChild(mPid, String.valueOf(mLevel), consumer);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so clicks always have
        // somewhere to go while attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops clicks after detach from reaching the old host, which
        // onItemClick checks for.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's Area is taken from the adapter by position, and a null item is ignored.
        Area item = (Area) parent.getAdapter().getItem(position);
        if (item == null) return;
        if (mListener != null) {
            mListener.onFragmentInteraction(item, mLevel, mStop);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Area area, int level, boolean isFinish);
    }

    class AreaAdapter extends BaseAdapter {
        private List list;
        /**
         * This is the position of the last row bound, used to animate only rows appearing further
         * down the list.
         */
        private int lastPosition = 0;

        class ViewHolder {
            TextView textView;
        }

        public AreaAdapter(Context context, List<Area> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handling relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AreaAdapter.ViewHolder viewHolder;
            // A row layout is inflated only when there is no recycled view, and its TextView is
            // cached in the tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.area_list_item, parent, false);
                viewHolder = new AreaAdapter.ViewHolder();
                viewHolder.textView = convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AreaAdapter.ViewHolder) convertView.getTag();
            }

            Area contact = (Area) list.get(position);
            viewHolder.textView.setText(contact.getName());

            // A row slides up from twice its height to 0 over 500 ms when its position is past the
            // previous one. For example, binding 5 after 4 animates, but binding 3 after 5 does
            // not. Because 0 is excluded, binding 1 right after 0 never animates.
            if (lastPosition < position && lastPosition != 0) {
                ObjectAnimator.ofFloat(convertView, "translationY", convertView.getHeight() * 2, 0)
                        .setDuration(500).start();
            }
            lastPosition = position;
            return convertView;
        }
    }

}
