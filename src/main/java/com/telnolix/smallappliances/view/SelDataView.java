/*
 * A date picker made of three SpinnerView wheels for year, month and day, laid out in a horizontal
 * row. The picked year, month and day live in three int fields that every method shares. setDate
 * writes them, setBirthdayData pushes them to the wheels, the wheel listeners update them, and
 * getSelData formats them as "yyyy-MM-dd". Whenever the year or month changes, the day wheel's
 * list is rebuilt to the days that month has, and the picked day is lowered to fit. Only the
 * two-argument constructor runs init; the others never create the wheels.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelDataView extends LinearLayout {

    private LinearLayout mLlDate;
    private SpinnerView mDaySpinnerView;
    private SpinnerView mMonthSpinnerView;
    private SpinnerView mYearSpinnerView;

    private OnDateSelectedListener mOnDateSelectedListener;

    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;

    private int mTextColor;
    private int mSelectedTextColor;
    private int mSelectedLineColor;
    private int mTextSize;

    public SelDataView(Context context) {
        super(context);
    }


    public SelDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public SelDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SelDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 监听器
     *
     * @param onDateSelectedListener
     */
    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    private void init(Context context, AttributeSet attrs) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        // Today's date is stored first. getYearList then builds 1970 up to this year, and the
        // wheels open on today.
        setDate(sdf.format(date));
        setOrientation(LinearLayout.VERTICAL);

        initStyle(context, attrs);

        //实例化linearlayout
        LinearLayout.LayoutParams dateLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLlDate = new LinearLayout(context);
        mLlDate.setOrientation(HORIZONTAL);
        mLlDate.setLayoutParams(dateLp);
        addView(mLlDate);
        // Each wheel is a third of the screen width after subtracting 120 dp. For example, a 1080
        // px screen at 3x density gives (1080 - 360) / 3 = 240 px per wheel.
        LinearLayout.LayoutParams lp = new LayoutParams((DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp_120)) / 3, context.getResources().getDimensionPixelOffset(R.dimen.dp_125));

        //实例化年，月，日选择器
        mYearSpinnerView = new SpinnerView(context);
        addViewData(mYearSpinnerView, lp, getYearList(), "");
        mMonthSpinnerView = new SpinnerView(context);
        addViewData(mMonthSpinnerView, lp, getMonthList(), "");
        mDaySpinnerView = new SpinnerView(context);
        List<String> mlListDay = new ArrayList<>();
        // The day wheel starts empty. setBirthdayData fills it for the stored year and month.
        addViewData(mDaySpinnerView, lp, mlListDay, "");

        setListener();
        setBirthdayData();
    }

    /**
     * Callers use setDate and then this method to move the wheels. The month is zero-padded to
     * match getMonthList's "01" to "12" strings, so 3 becomes "03".
     */
    public void setBirthdayData() {
        mYearSpinnerView.setCurrentData(mSelectYear + "");
        //不满十个月，前面多加个0
        mMonthSpinnerView.setCurrentData((mSelectMonth > 9 ? mSelectMonth : "0" + mSelectMonth) + "");
        setDayAllDataAndCurrentData();
    }

    private void initStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarViewStyle);
        // The text size falls back to 50 px.
        mTextColor = typedArray.getColor(R.styleable.CalendarViewStyle_calendar_text_color, Color.parseColor("#999999"));
        mSelectedTextColor = typedArray.getColor(R.styleable.CalendarViewStyle_calendar_selected_text_color, Color.parseColor("#3F51B5"));
        mSelectedLineColor = typedArray.getColor(R.styleable.CalendarViewStyle_calendar_selected_line_color, Color.parseColor("#D6D6D6"));
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.CalendarViewStyle_calendar_text_size, 50);
        typedArray.recycle();
    }

    private void setStyle(SpinnerView spinnerView) {
        // Applies the colors and size read in initStyle. invalidate redraws the wheel with them.
        spinnerView.setTextColor(mTextColor);
        spinnerView.setTextSize(mTextSize);
        spinnerView.setSelectedTextColor(mSelectedTextColor);
        spinnerView.setSelectLineColor(mSelectedLineColor);
        spinnerView.invalidate();
    }

    private void addViewData(SpinnerView spinnerView, LayoutParams lp, List<String> list, String unit) {
        spinnerView.setLayoutParams(lp);
        mLlDate.addView(spinnerView);
        spinnerView.setAllDataList(list);
        spinnerView.setUnit(unit);
        setStyle(spinnerView);

    }

    private void setListener() {
        //年份选择器监听
        mYearSpinnerView.setOnDataSelectedListener(new SpinnerView.OnDataSelectedListener() {
            @Override
            public void onSelected(int data) {
                // A new year can change February's length, so the day list is rebuilt before the
                // outer listener hears the date.
                mSelectYear = data;
                setDayAllDataAndCurrentData();
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(mSelectYear, mSelectMonth, mSelectDay);
                }
            }
        });
        //月份选择器监听
        mMonthSpinnerView.setOnDataSelectedListener(new SpinnerView.OnDataSelectedListener() {
            @Override
            public void onSelected(int data) {
                mSelectMonth = data;
                // A new month changes the number of days, so the day wheel is refilled and the day
                // is clamped before the outer listener is notified.
                setDayAllDataAndCurrentData();
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(mSelectYear, mSelectMonth, mSelectDay);
                }
            }
        });
        //天份选择器监听
        mDaySpinnerView.setOnDataSelectedListener(new SpinnerView.OnDataSelectedListener() {
            @Override
            public void onSelected(int data) {
                mSelectDay = data;
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(mSelectYear, mSelectMonth, mSelectDay);
                }
            }
        });
    }

    public void setDate(String date) {
        // Accepts "yyyy-MM-dd" for all three parts, "yyyy-MM" which keeps the stored day, or a
        // lone day. Any other number of parts changes nothing. Non-numeric parts throw
        // NumberFormatException from Integer.valueOf. This method only stores the values;
        // setBirthdayData must follow to move the wheels.
        String[] split = date.split("-");
        switch (split.length) {
            case 3:
                mSelectYear = Integer.valueOf(split[0]);
                mSelectMonth = Integer.valueOf(split[1]);
                mSelectDay = Integer.valueOf(split[2]);
                break;
            case 2:
                mSelectYear = Integer.valueOf(split[0]);
                mSelectMonth = Integer.valueOf(split[1]);
                break;
            case 1:
                mSelectDay = Integer.valueOf(split[0]);
                break;
            default:
                break;
        }
    }

    private void setDayAllDataAndCurrentData() {
        // Example: year 2024 and month 2 give "2024-02", which lists "01" to "29". A stored day of
        // 31 is lowered to 29, and the wheel is then set to "29".
        List<String> list = getDayList(mSelectYear + "-" + (mSelectMonth > 9 ? mSelectMonth : "0" + mSelectMonth));
        mDaySpinnerView.setAllDataList(list);
        checkDayIsExist(list);
        mDaySpinnerView.setCurrentData((mSelectDay > 9 ? mSelectDay : "0" + mSelectDay) + "");
    }

    private void checkDayIsExist(List<String> list) {
        String dayStr = (mSelectDay > 9 ? mSelectDay : "0" + mSelectDay) + "";
        // Lowers the day one at a time until its padded string is in the list. For example, 31 in
        // a 30-day month stops at 30.
        if (!list.contains(dayStr)) {
            mSelectDay--;
            checkDayIsExist(list);
        }
    }


    private List<String> getYearList() {
        List<String> list = new ArrayList<>();
        // The list runs from 1970 to the year held at the time of the call. In init that is the
        // current year, so later years cannot be picked.
        for (int i = 1970; i <= mSelectYear; i++) {
            list.add(i + "");
        }
        return list;
    }

    private List<String> getMonthList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add((i > 9 ? i : "0" + i) + "");
        }
        return list;
    }

    private List<String> getDayList(String date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDate(date, "yyyy-MM"));
        // getActualMaximum on the first day of the parsed month gives that month's length, from 28
        // to 31.
        int maxDaysArray = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= maxDaysArray; i++) {
            list.add((i > 9 ? i : "0" + i) + "");
        }
        return list;
    }

    private Date getDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // Returns null when the text does not match the pattern.
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    public String getSelData() {
        // The year is not padded, while month and day get a leading zero below 10. For example,
        // 2001, 3 and 7 give "2001-03-07".
        String birthDay = mSelectYear + "";
        if (mSelectMonth < 10) {
            birthDay += "-0" + mSelectMonth;
        } else {
            birthDay += "-" + mSelectMonth;
        }
        if (mSelectDay < 10) {
            birthDay += "-0" + mSelectDay;
        } else {
            birthDay += "-" + mSelectDay;
        }
        return birthDay;
    }
}
