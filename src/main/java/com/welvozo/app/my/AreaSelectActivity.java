/*
 * Runs a multi-step area picker by stacking AreaFragment instances, one per level. The intent
 * extras choose the starting level, and each pick from a fragment arrives in onFragmentInteraction
 * and is stored in mSelectedArea. A pick then either adds the next level's fragment to the back
 * stack while hiding the current one, or finishes with RESULT_OK and the SelectedArea under
 * KEY_SELECTED_ADDR. The two-level and four-level flags shorten or lengthen the chain, and the
 * back button in the title bar and the home item pop one level or close the screen.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.ui.view.TitleBarView;

public class AreaSelectActivity extends BaseActivity implements AreaFragment.OnFragmentInteractionListener {

    /**
     * This is the parent code given to the first fragment when neither a country id nor a city id
     * is supplied.
     */
    private static final String DEFAULT_PID = "";

    public static final String KEY_SELECTED_ADDR = "addressInfo";

    public static final String KEY_TWO_LEVEL = "useTwoLevel";

    /**
     * These level numbers are passed into each fragment and come back in the callbacks, where the
     * switch branches on them.
     */
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_COUNTRY = 3;
    public static final int LEVEL_TOWN = 4;

    private Fragment oneFragment;
    private Fragment twoFragment;
    private Fragment threeFragment;

    private String countryId = null;
    private String cityId = null;

    public static final String KEY_COUNTRY_ID = "countryId";
    public static final String KEY_CITY_ID = "cityId";

    /**
     * Picks accumulate here across levels, and any level that is never visited stays null in the
     * result.
     */
    private SelectedArea mSelectedArea = new SelectedArea();
    public boolean mUserFourLevel = false;
    public static final String KEY_FOUR_LEVEL = "useFourLevel";


    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        ButterKnife.bind(this);

        countryId = getIntent().getStringExtra(KEY_COUNTRY_ID);
        cityId = getIntent().getStringExtra(KEY_CITY_ID);
        mUserFourLevel = getIntent().getBooleanExtra(KEY_FOUR_LEVEL, false);
        mUserTwoLevel = getIntent().getBooleanExtra(KEY_TWO_LEVEL, false);

        // If both ids are given, countryId wins and the list starts at town level; a city id alone
        // starts at country level.
        if (TextUtils.isEmpty(countryId) && TextUtils.isEmpty(cityId)) {
            oneFragment = AreaFragment.newInstance(DEFAULT_PID, LEVEL_PROVINCE);
        } else if (!TextUtils.isEmpty(countryId)) {
            oneFragment = AreaFragment.newInstance(countryId, LEVEL_TOWN);
        } else if (!TextUtils.isEmpty(cityId)){
            oneFragment = AreaFragment.newInstance(cityId, LEVEL_COUNTRY);
        }

        // The first fragment replaces the content without going on the back stack, so the stack
        // count is 0 at the starting level and back closes the screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, oneFragment)
                .commit();

        titleBarView = findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                int count = fragmentManager.getBackStackEntryCount();
                // A count of 0 means the starting list is showing. Otherwise popping reverses the
                // last add, which removes that level and shows the hidden one again.
                if (count == 0){
                    finish();
                }else {
                    getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void rightClick() {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This applies the same back logic to the home item, and returning true consumes every
        // menu selection.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            if (count > 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * This carries the chosen areas back to the caller. writeToParcel and the Parcel constructor
     * must keep the same order of province, city, country and town, and null fields are written
     * and read back as null.
     */
    public static class SelectedArea implements Parcelable {

        public Area province;
        public Area city;
        public Area country;
        public Area town;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.province, flags);
            dest.writeParcelable(this.city, flags);
            dest.writeParcelable(this.country, flags);
            dest.writeParcelable(this.town, flags);
        }

        public SelectedArea() {
        }

        protected SelectedArea(Parcel in) {
            this.province = in.readParcelable(Area.class.getClassLoader());
            this.city = in.readParcelable(Area.class.getClassLoader());
            this.country = in.readParcelable(Area.class.getClassLoader());
            this.town = in.readParcelable(Area.class.getClassLoader());
        }

        /**
         * Android's Parcelable requires this CREATOR to rebuild the object from a Parcel.
         */
        public static final Creator<SelectedArea> CREATOR = new Creator<SelectedArea>() {
            @Override
            public SelectedArea createFromParcel(Parcel source) {
                return new SelectedArea(source);
            }

            @Override
            public SelectedArea[] newArray(int size) {
                return new SelectedArea[size];
            }
        };
    }

    /**
     * When this is true, picking a city ends the selection.
     */
    public boolean mUserTwoLevel = false;

    @Override
    public void onFragmentInteraction(Area area, int level, boolean stop) {
        if (area == null) return;

        Intent data = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A transaction is started on every call, but it is committed only where a next-level
        // fragment is added.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean needFinish = false;
        switch (level) {
            case LEVEL_PROVINCE:
                mSelectedArea.province = area;
                if (!stop){
                    transaction.hide(oneFragment);
                    twoFragment = AreaFragment.newInstance(area.getId(), LEVEL_CITY);
                    transaction.add(R.id.content, twoFragment).addToBackStack(null).commit();
                    break;
                }
                break;
            case LEVEL_CITY:
                mSelectedArea.city = area;
                if (mUserTwoLevel) {
                    needFinish = true;
                } else {
                    if (!stop){
                        transaction.hide(twoFragment);
                        threeFragment = AreaFragment.newInstance(area.getId(), LEVEL_COUNTRY);
                        transaction.add(R.id.content, threeFragment).addToBackStack(null).commit();
                    }
                }
                break;
            case LEVEL_COUNTRY:
                mSelectedArea.country = area;
                if (mUserFourLevel) {
                    if (!stop){
                        // When the chain started at country level from a cityId extra,
                        // threeFragment is null and the visible list is oneFragment, so that one
                        // is hidden instead.
                        transaction.hide(threeFragment != null ? threeFragment : oneFragment);
                        AreaFragment fragment = AreaFragment.newInstance(area.getId(), LEVEL_TOWN);
                        transaction.add(R.id.content, fragment).addToBackStack(null).commit();
                    }
                } else {
                    needFinish = true;
                }
                break;
            case LEVEL_TOWN:
                mSelectedArea.town = area;
                needFinish = true;
                break;
            default:
                break;
        }
        // A stop flag ends the picker even partway through; for example, stopping at province
        // returns only the province set.
        if (stop || needFinish) {
            data = new Intent();
            data.putExtra(KEY_SELECTED_ADDR, (Parcelable) mSelectedArea);
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
