/*
 * Builds a full-width dialog at the bottom of the screen with three NumberPicker wheels for year,
 * month and day, and starts it on today's date. When the year or month wheel changes, the day
 * wheel's upper bound is recomputed so the day range follows the chosen month; setSelectedItem
 * applies the same order of steps. Tapping the confirm text closes the dialog and passes the three
 * wheel values to the listener as formatted strings. The colour setters only restyle parts of the
 * inflated layout.
 */
package com.welvozo.app.ui.choosetime.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welvozo.app.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom sheet with year, month and day wheels and "取消"/"确定" on top. On "确定" the listener
 * gets the date as text: a 4-digit year and 2-digit month and day.
 */
public class DatePicker {
    /**
     * This is the lowest year that can be picked; the highest is the current year, read once when
     * the picker is built.
     */
    private static final int START_YEAR = 1900;

    private final Dialog mDialog;
    private final View mTop;
    private final View mTopLine;
    private final View mLine;
    private final TextView mCancel;
    private final TextView mSubmit;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    /**
     * This stays null until setOnDatePickListener is called, and until then confirm only closes
     * the dialog.
     */
    private OnYearMonthDayPickListener mListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** mode 0: year, month and day (the only mode). */
    public DatePicker(Activity activity, int mode) {
        // The view is inflated without a parent because the Dialog becomes its container below, so
        // its layout params are passed to setContentView instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.views_date_picker, null);
        mTop = view.findViewById(R.id.date_picker_top);
        mTopLine = view.findViewById(R.id.date_picker_top_line);
        mLine = view.findViewById(R.id.date_picker_line);
        mCancel = view.findViewById(R.id.date_picker_cancel);
        mSubmit = view.findViewById(R.id.date_picker_submit);
        mYear = view.findViewById(R.id.date_picker_year);
        mMonth = view.findViewById(R.id.date_picker_month);
        mDay = view.findViewById(R.id.date_picker_day);
        Calendar now = Calendar.getInstance();
        mYear.setMinValue(START_YEAR);
        // The year range ends at the current year, so later years cannot be picked; the range does
        // not move while this instance lives.
        mYear.setMaxValue(now.get(Calendar.YEAR));
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        // Only the day minimum is set here; the maximum depends on year and month and is first set
        // by updateDays through setSelectedItem below.
        mDay.setMinValue(1);
        // Both wheels share one listener because either change can alter the month length; for
        // example, a leap year turns February's 28 days into 29.
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDays();
        mYear.setOnValueChangedListener(fixDays);
        mMonth.setOnValueChangedListener(fixDays);
        // Calendar months are zero-based, so 1 is added to match the 1-12 month wheel.
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        mDialog = new Dialog(activity, R.style.views_dialog);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Bottom gravity plus a match-parent window width place the content as a sheet along the
        // screen's lower edge.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCancel.setOnClickListener(v -> mDialog.dismiss());
        // The dialog is dismissed before the listener runs, and a null listener makes confirm
        // behave like cancel.
        mSubmit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mListener != null) {
                // The year is passed unpadded, while month and day are zero-padded to two ASCII
                // digits; for example, 2024, 3 and 5 become "2024", "03" and "05".
                mListener.onDatePicked(String.valueOf(mYear.getValue()),
                        String.format(Locale.US, "%02d", mMonth.getValue()),
                        String.format(Locale.US, "%02d", mDay.getValue()));
            }
        });
    }

    /**
     * The calendar is cleared and set to day 1 of the selected month, so today's day or time
     * cannot push it into the next month. getActualMaximum then gives that month's length, for
     * example 29 for February 2024 or 30 for April, and NumberPicker lowers a current day that is
     * above the new maximum.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Year and month must be set before updateDays, and the day last, so the day is checked
     * against the month being selected rather than the one shown before. NumberPicker.setValue
     * does not fire the value-change listener, which is why updateDays is called here explicitly.
     */
    public void setSelectedItem(int year, int month, int day) {
        mYear.setValue(year);
        mMonth.setValue(month);
        updateDays();
        mDay.setValue(day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    public void setTopBackgroundColor(int color) {
        mTop.setBackgroundColor(color);
    }

    public void setTopLineColor(int color) {
        mTopLine.setBackgroundColor(color);
    }

    /** Shows or hides the line under the wheels' header. */
    public void setLineVisible(boolean visible) {
        mLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLineColor(int color) {
        mLine.setBackgroundColor(color);
    }

    public void setCancelTextColor(int color) {
        mCancel.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        mSubmit.setTextColor(color);
    }

    /** Text colour of the wheels (only the selected colour is used; Android 10 and later). */
    public void setTextColor(int selectedColor, int normalColor) {
        // NumberPicker.setTextColor exists only from API 29, so older devices keep the colours
        // from the layout.
        if (Build.VERSION.SDK_INT >= 29) {
            mYear.setTextColor(selectedColor);
            mMonth.setTextColor(selectedColor);
            mDay.setTextColor(selectedColor);
        }
    }

    public void show() {
        mDialog.show();
    }
}
