/*
 * Lets the user pick a date and time on five wheels (year, month, day, hour, minute) and shows the
 * choice as a "yyyy-MM-dd HH:mm" title. onFinishInflate inflates the layout and attaches the wheel
 * listeners, and setDate must run after it to fill the wheels and seed the five int fields. When a
 * wheel stops, its listener checks the candidate against optional min and max bounds. An
 * out-of-range choice snaps fields to the bound; otherwise the value is stored and the change
 * listener receives the selected millis. Title, wheel positions and the day list are refreshed
 * through Handler messages.
 */
package com.pellerex.sulian.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellerex.sulian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class DateTimePicker extends LinearLayout {

  public static final String PICKED_TIME_EXT = "picked_time";
  /**
   * The year wheel's index i stands for year START_YEAR + i, so index 0 is 2016 and the last
   * index, 34, is 2050, giving 35 entries.
   */
  private final int START_YEAR = 2016, END_YEAR = 2050;
  /**
   * These three message codes are handled in mHandler; each message runs one refresh step after
   * the current listener has returned.
   */
  private static final int UPDATE_TITLE_MSG = 0x111;
  private static final int UPDATE_WHEEL = 0x112;
  private static final int UPDATE_UpdateDay_MSG = 0x113;
  /**
   * Bounds are in epoch milliseconds, and -1 means unset; every listener tests for -1 before it
   * compares.
   */
  private long maxDateTimeMillions = -1, minDateTimeMillions = -1;
  //选择的时间
  private int mYear, mMonth, mDay, mHour, mMinute;
  /**
   * Only setDate uses this field, to split the given millis into the five selection fields.
   */
  private Calendar mCalendar;
  //布局控件
  private TextView mPickerTitle;
  private WheelView mWheelYear;
  private WheelView mWheelMonth;
  private WheelView mWheelDay;
  private WheelView mWheelHour;
  private WheelView mWheelMinute;
  //滚轮默认选项
  private int mDefaultDayWhellIndex = 0;
  //每个月份最大天数
  private HashMap<Integer, Integer> monthMaxDay = new HashMap<>();
  //时间选择监听
  private OnDatePickerValueChangeListener mDatePickerValueChangeListener;
  /**
   * This Handler is built without a Looper argument, so it posts to the looper of the thread that
   * creates the view. Because work is queued, each refresh reads the fields as they stand when it
   * runs, not when it was sent.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case UPDATE_TITLE_MSG:
          updateTitle();
          break;
        case UPDATE_WHEEL:
          updateWheel();
          break;
        case UPDATE_UpdateDay_MSG:
          // Reads mMonth when the message is handled, which is after the month listener has stored
          // the new month.
          updateDay(mMonth);
          break;
      }
    }
  };

  public void setOnDatePickerValueChangeListener(
      OnDatePickerValueChangeListener datePickerValueChangeListener) {
    this.mDatePickerValueChangeListener = datePickerValueChangeListener;
  }

  public DateTimePicker(Context context) {
    this(context, null);
  }

  /**
   * A new bound is only checked on the next wheel selection; the current value and wheel positions
   * are left as they are.
   */
  public void setMaxDateTimeMillions(long maxDateTimeMillions) {
    this.maxDateTimeMillions = maxDateTimeMillions;
  }

  public void setMinDateTimeMillions(long minDateTimeMillions) {
    this.minDateTimeMillions = minDateTimeMillions;
  }

  /**
   * Builds the instant the selection would have with the candidate year and all other current
   * fields. Calendar.set leaves seconds and milliseconds at those of the present moment, so they
   * take part in the comparison. The calendar is lenient, so a day past the month's end rolls
   * over; for example, 31 in month 1 counts as early March.
   */
  private boolean isYearChangeAboveMax(int year) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, mMonth, mDay, mHour, mMinute);
    return calendar.getTimeInMillis() > maxDateTimeMillions;
  }

  private boolean isMonthChangeAboveMax(int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, month, mDay, mHour, mMinute);
    return calendar.getTimeInMillis() > maxDateTimeMillions;
  }

  private boolean isDayChangeAboveMax(int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, day, mHour, mMinute);
    return calendar.getTimeInMillis() > maxDateTimeMillions;
  }

  private boolean isHourChangeAboveMax(int hour) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, mDay, hour, mMinute);
    return calendar.getTimeInMillis() > maxDateTimeMillions;
  }

  private boolean isMinuteChangeAboveMax(int minute) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, mDay, mHour, minute);
    return calendar.getTimeInMillis() > maxDateTimeMillions;
  }

  /**
   * Mirrors the max checks: true when the candidate instant falls before the lower bound.
   */
  private boolean isYearChangeBeyongMin(int year) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, mMonth, mDay, mHour, mMinute);
    return calendar.getTimeInMillis() < minDateTimeMillions;
  }

  private boolean isMonthChangeBeyongMin(int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, month, mDay, mHour, mMinute);
    return calendar.getTimeInMillis() < minDateTimeMillions;
  }

  private boolean isDayChangeBeyongMin(int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, day, mHour, mMinute);
    return calendar.getTimeInMillis() < minDateTimeMillions;
  }

  private boolean isHourChangeBeyongMin(int hour) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, mDay, hour, mMinute);
    return calendar.getTimeInMillis() < minDateTimeMillions;
  }

  private boolean isMinuteChangeBeyongMin(int minute) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, mDay, mHour, minute);
    return calendar.getTimeInMillis() < minDateTimeMillions;
  }

  /**
   * The constructor does not inflate; the child wheels exist only once onFinishInflate has run.
   */
  public DateTimePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 获取设置的毫秒数
   */
  public long getSelectedTimeMillions() {
    // Seconds and milliseconds come from the current moment, because set(...) does not clear them.
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, mDay, mHour, mMinute);
    return calendar.getTimeInMillis();
  }

  /**
   * Same as getSelectedTimeMillions, but with seconds set to 0. The milliseconds still come from
   * the present moment.
   */
  public long getSelectedTimeMillionsEx() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(mYear, mMonth, mDay, mHour, mMinute,0);
    return calendar.getTimeInMillis();
  }




  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The context is cast to Activity, so the view must be created with an Activity context or
    // this line throws ClassCastException.
    LayoutInflater.from((Activity) getContext()).inflate(R.layout.weight_time_picker, this);
    mPickerTitle = findViewById(R.id.tv_picker_title);
    mWheelYear = findViewById(R.id.year);
    mWheelMonth = findViewById(R.id.month);
    mWheelDay = findViewById(R.id.day);
    mWheelHour = findViewById(R.id.hour);
    mWheelMinute = findViewById(R.id.minute);

    // The listener fields below are set during construction, so they are non-null by the time
    // inflation finishes.
    mWheelYear.setOnSelectListener(mYearListener);
    mWheelMonth.setOnSelectListener(mMonthListener);
    mWheelDay.setOnSelectListener(mDayListener);
    mWheelHour.setOnSelectListener(mHourListener);
    mWheelMinute.setOnSelectListener(mMinuteListener);
    // Month keys are 0-based to match Calendar.MONTH; February is stored as 28 here and raised to
    // 29 in leap years by getMonthMaxDay.
    monthMaxDay.put(0, 31);
    monthMaxDay.put(1, 28);
    monthMaxDay.put(2, 31);
    monthMaxDay.put(3, 30);
    monthMaxDay.put(4, 31);
    monthMaxDay.put(5, 30);
    monthMaxDay.put(6, 31);
    monthMaxDay.put(7, 31);
    monthMaxDay.put(8, 30);
    monthMaxDay.put(9, 31);
    monthMaxDay.put(10, 30);
    monthMaxDay.put(11, 31);

  }

  /**
   * Wheel index plus START_YEAR gives the year. When out of range, all five fields take the
   * bound's values. For example, with max 2020-06-15 10:00 and a pick of 2021, the fields become
   * 2020-06-15 10:00.
   */
  private WheelView.OnSelectListener mYearListener = new WheelView.OnSelectListener() {

    @Override
    public void endSelect(int id, String text) {
      int year = id + START_YEAR;
      if (maxDateTimeMillions != -1 && isYearChangeAboveMax(year)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDateTimeMillions);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // In this branch only the title is refreshed and the change listener is not called.
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        return;
      }
      if (minDateTimeMillions != -1 && isYearChangeBeyongMin(year)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDateTimeMillions);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        return;
      }
      // Only the year changes here; the day list is not rebuilt.
      mYear = year;
      mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
      if (mDatePickerValueChangeListener != null) {
        mDatePickerValueChangeListener.onDatePickerValueChange(getSelectedTimeMillions());
      }
    }

    @Override
    public void selecting(int id, String text) {
    }
  };

  private WheelView.OnSelectListener mMonthListener = new WheelView.OnSelectListener() {

    @Override
    public void endSelect(int id, String text) {
      // The wheel index is the 0-based month, the same numbering as Calendar.MONTH.
      if (maxDateTimeMillions != -1 && isMonthChangeAboveMax(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDateTimeMillions);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        return;
      }
      if (minDateTimeMillions != -1 && isMonthChangeBeyongMin(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDateTimeMillions);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        return;
      }
      mMonth = id;
      // If the old day does not fit the new month, the day resets to 1 (default index 0 plus one).
      // For example, 31 with April chosen becomes 1.
      if (mDay > getMonthMaxDay(mMonth)) {
        mDay = mDefaultDayWhellIndex + 1;
      }
      mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
      // Rebuilds the day wheel for the new month's length once the title message has been handled.
      mHandler.sendEmptyMessage(UPDATE_UpdateDay_MSG);
      if (mDatePickerValueChangeListener != null) {
        mDatePickerValueChangeListener.onDatePickerValueChange(getSelectedTimeMillions());
      }
    }

    @Override
    public void selecting(int id, String text) {
    }
  };

  private WheelView.OnSelectListener mDayListener = new WheelView.OnSelectListener() {

    @Override
    public void endSelect(int id, String text) {
      id = id + 1;//因为字符编号从0开始
      if (maxDateTimeMillions != -1 && isDayChangeAboveMax(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDateTimeMillions);
        // Day, hour and minute are clamped; year and month keep their values even if the bound
        // lies in another month.
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        return;
      }
      // Like the max branch, this clamps only day, hour and minute.
      if (minDateTimeMillions != -1 && isDayChangeBeyongMin(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDateTimeMillions);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        return;
      }
      mDay = id;
      mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
      if (mDatePickerValueChangeListener != null) {
        mDatePickerValueChangeListener.onDatePickerValueChange(getSelectedTimeMillions());
      }
    }

    @Override
    public void selecting(int id, String text) {
    }
  };

  private WheelView.OnSelectListener mHourListener = new WheelView.OnSelectListener() {

    @Override
    public void endSelect(int id, String text) {
      // Index equals hour 0-23. Out of range, hour and minute take the bound's values, and both
      // wheels are moved at once rather than through the handler.
      if (maxDateTimeMillions != -1 && isHourChangeAboveMax(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDateTimeMillions);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        mWheelHour.setDefault(mHour);
        mWheelMinute.setDefault(mMinute);
        return;
      }
      if (minDateTimeMillions != -1 && isHourChangeBeyongMin(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDateTimeMillions);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        mWheelHour.setDefault(mHour);
        mWheelMinute.setDefault(mMinute);
        return;
      }
      mHour = id;
      mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
      if (mDatePickerValueChangeListener != null) {
        mDatePickerValueChangeListener.onDatePickerValueChange(getSelectedTimeMillions());
      }
    }

    @Override
    public void selecting(int id, String text) {
    }
  };

  private WheelView.OnSelectListener mMinuteListener = new WheelView.OnSelectListener() {

    @Override
    public void endSelect(int id, String text) {
      // Only the minute is clamped here; the other fields keep their values.
      if (maxDateTimeMillions != -1 && isMinuteChangeAboveMax(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDateTimeMillions);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        mWheelMinute.setDefault(mMinute);
        return;
      }
      if (minDateTimeMillions != -1 && isMinuteChangeBeyongMin(id)) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDateTimeMillions);
        mMinute = calendar.get(Calendar.MINUTE);
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        mWheelMinute.setDefault(mMinute);
        return;
      }
      mMinute = id;
      mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
      if (mDatePickerValueChangeListener != null) {
        mDatePickerValueChangeListener.onDatePickerValueChange(getSelectedTimeMillions());
      }
    }

    @Override
    public void selecting(int id, String text) {
    }
  };

  /**
   * 更新每个月份的天数
   *
   * @param month
   */
  private void updateDay(int month) {
    // Rebuilds the day labels for the month, then picks an index. For example, in February 2024
    // maxDay is 29; with mDay 31 the wheel selects index 0 and mDay becomes 1.
    int maxDay = getMonthMaxDay(month);
    mWheelDay.resetData(getDayData(maxDay));//更新选择天数
    if (mDay > maxDay) {//原已经选择的天数大于当前月最大天数，就选择默认选项
      mWheelDay.setDefault(mDefaultDayWhellIndex);
      mDay = mDefaultDayWhellIndex + 1;
    } else {
      // Index is the day minus one. The guard keeps it at 0 if mDay is 0.
      mWheelDay.setDefault(mDay - 1 < 0 ? 0 : mDay - 1);
    }
  }

  /**
   * The leap test uses mYear, so the result depends on the year currently selected. month must be
   * 0-11, or the map lookup returns null and unboxing it throws.
   */
  private int getMonthMaxDay(int month) {
    if (month == 1 && new GregorianCalendar().isLeapYear(mYear)) {
      return 29;
    }
    return monthMaxDay.get(month);
  }

  /**
   * 初始化日期选择
   */
  public void setDate(long millions) {
    // Only the locale is given, so the default time zone decides the fields read below.
    mCalendar = Calendar.getInstance(Locale.CHINA);
    mCalendar.setTimeInMillis(millions);

    mYear = mCalendar.get(Calendar.YEAR);//获取当前年份
    mMonth = mCalendar.get(Calendar.MONTH);//获取当前月份
    mDay = mCalendar.get(Calendar.DAY_OF_MONTH);//获取当前月的第几天
    mHour = mCalendar.get(Calendar.HOUR_OF_DAY);//获取当前时
    mMinute = mCalendar.get(Calendar.MINUTE);//获取当前分钟

    // This only loads the labels. The selected positions are applied later by the UPDATE_WHEEL
    // message.
    mWheelYear.setData(getYearData());
    mWheelMonth.setData(getMonthData());
    // Initial day count comes from the real month length, leap years included, as in updateDay.
    mWheelDay.setData(getDayData(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    mWheelHour.setData(getHourData());
    mWheelMinute.setData(getMinuteData());

    // Title and wheel messages are queued in this order and run after setDate returns.
    mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
    mHandler.sendEmptyMessage(UPDATE_WHEEL);
  }

  /*
   * 更新标题显示当前选择时间
   */
  private void updateTitle() {
    // format receives a long, which DateFormat accepts as a Number of epoch milliseconds.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    String txt = simpleDateFormat.format(getSelectedTimeMillions());
    mPickerTitle.setText(txt);
  }

  /*
   * 更新滚轮显示当前选择时间
   */
  private void updateWheel() {
    // Year to index: for example, 2024 - 2016 = 8.
    mWheelYear.setDefault(mYear - START_YEAR);
    mWheelMonth.setDefault(mMonth);
    mWheelDay.setDefault(mDay - 1 < 0 ? 0 : mDay - 1);
    mWheelHour.setDefault(mHour);
    mWheelMinute.setDefault(mMinute);
  }

  /**
   * 获取当前可选择年份
   */
  private ArrayList<String> getYearData() {
    ArrayList<String> year = new ArrayList<String>();
    for (int i = START_YEAR; i <= END_YEAR; i++) {
      year.add(i + "");
    }
    return year;
  }

  /**
   * 获取当前可选择月份
   */
  private ArrayList<String> getMonthData() {
    ArrayList<String> month = new ArrayList<String>();
    // Labels run 1-12 while the index is the 0-based month, so index 0 shows "1".
    for (int i = 1; i <= 12; i++) {
      month.add(i + "");
    }
    return month;
  }

  /**
   * 获取当前可选择天数
   */
  private ArrayList<String> getDayData(int maxDay) {
    ArrayList<String> day = new ArrayList<String>();
    // Index i holds label i + 1, which is why the day listener adds one to the index.
    for (int i = 1; i <= maxDay; i++) {
      day.add(i + "");
    }
    return day;
  }

  /**
   * 获取当前可选择小时
   */
  private ArrayList<String> getHourData() {
    ArrayList<String> hour = new ArrayList<String>();
    // Labels equal their index, so the hour index is stored directly.
    for (int i = 0; i < 24; i++) {
      hour.add(i + "");
    }
    return hour;
  }

  /**
   * 获取当前可选择分钟
   */
  private ArrayList<String> getMinuteData() {
    ArrayList<String> minute = new ArrayList<String>();
    // Labels 0-59 equal their index, as the minute listener assumes.
    for (int i = 0; i < 60; i++) {
      minute.add(i + "");
    }
    return minute;
  }
}
