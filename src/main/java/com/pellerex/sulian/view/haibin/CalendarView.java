package com.pellerex.sulian.view.haibin;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellerex.sulian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 月历：一次显示一个月（周日开头，6 行 7 列），可标记若干天（用各自的标记颜色显示），
 * 点选一天或一段日期：第一次点选为开始日，第二次点选为结束日（早于开始日时两者互换），
 * 再点就重新开始选；设了多选监听时改为多选，点一天选中或取消这一天。
 */
public class CalendarView extends LinearLayout {
    /**
     * 42 cells in row-major order; cell i is column i % 7 of row i / 7.
     */
    private final List<TextView> dayViews = new ArrayList<>();
    private final List<Calendar> schemeDates = new ArrayList<>();
    private int showYear;
    private int showMonth;
    private Calendar selectStart;
    private Calendar selectEnd;
    private OnMonthChangeListener monthChangeListener;
    private final List<Calendar> multiSelect = new ArrayList<>();
    private OnCalendarMultiSelectListener multiSelectListener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * 多选：选中一天时回调 onCalendarMultiSelect（多选的天数不限）
     */
    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Week header and day cells share this 40dp height and equal column weights so columns
        // line up.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LinearLayout week = new LinearLayout(context);
        // The string array must start with Sunday, because refresh places day 1 at a Sunday-based
        // offset.
        for (String name : getResources().getStringArray(R.array.txt_track_week)) {
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setText(name);
            title.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            week.addView(title, new LayoutParams(0, cellHeight, 1));
        }
        addView(week);
        // Six rows always fit a month: at most offset 6 plus 31 days, which is 37 of the 42 cells.
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(dayClick);
                line.addView(cell, new LayoutParams(0, cellHeight, 1));
                dayViews.add(cell);
            }
            addView(line);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        showYear = today.get(java.util.Calendar.YEAR);
        // java.util.Calendar months are 0-based; this view keeps 1~12.
        showMonth = today.get(java.util.Calendar.MONTH) + 1;
        refresh();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * 要标记的日子，每天按它的 schemeColor 显示
     */
    public void setSchemeDate(List<Calendar> dates) {
        schemeDates.clear();
        if (dates != null) {
            schemeDates.addAll(dates);
        }
        refresh();
    }

    /**
     * 显示某年某月（月为 1~12）
     */
    public void scrollToCalendar(int year, int month) {
        // Month is not validated; callers must pass 1~12.
        showYear = year;
        showMonth = month;
        refresh();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
    }

    /**
     * 上一个月
     */
    public void scrollToPre() {
        // Wraps across the year: from month 1 it goes to month 12 of the previous year.
        if (showMonth == 1) {
            scrollToCalendar(showYear - 1, 12);
        } else {
            scrollToCalendar(showYear, showMonth - 1);
        }
    }

    /**
     * 下一个月
     */
    public void scrollToNext() {
        if (showMonth == 12) {
            scrollToCalendar(showYear + 1, 1);
        } else {
            scrollToCalendar(showYear, showMonth + 1);
        }
    }

    /**
     * 只选中这一天（已选完，下一次点选重新开始选）
     */
    public void setSelectCalendar(Calendar day) {
        // Copies so later edits to the caller's object do not move the selection. A non-null end
        // means the next tap starts over.
        selectStart = copy(day);
        selectEnd = copy(day);
        refresh();
    }

    /**
     * 选中的日子，按日期先后：只选了一天时为这一天，选了一段时为从开始日到结束日的每一天，没选时为空
     */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> list = new ArrayList<>();
        if (selectStart == null) {
            return list;
        }
        java.util.Calendar day = java.util.Calendar.getInstance();
        // clear drops the time-of-day fields, so only the date is stepped.
        day.clear();
        day.set(selectStart.getYear(), selectStart.getMonth() - 1, selectStart.getDay());
        // With no end chosen yet, the range is just the start day.
        Calendar end = selectEnd == null ? selectStart : selectEnd;
        // Walks one day at a time, crossing month ends. Example: from the 30th of a 31-day month
        // to the 2nd of the next gives 4 days.
        while (true) {
            Calendar item = of(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
            if (item.compareTo(end) > 0) {
                break;
            }
            list.add(item);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    public void clearMultiSelect() {
        multiSelect.clear();
        refresh();
    }

    public void putMultiSelect(Calendar day) {
        // contains matches by date, so the same day is never stored twice.
        if (!multiSelect.contains(day)) {
            multiSelect.add(copy(day));
        }
        refresh();
    }

    public void removeMultiSelect(Calendar day) {
        multiSelect.remove(day);
        refresh();
    }

    /**
     * 多选的日子，按选中的先后
     */
    public List<Calendar> getMultiSelectCalendars() {
        // A copy, so callers cannot change the internal list.
        return new ArrayList<>(multiSelect);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * 显示今天所在的月份
     */
    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth());
    }

    private final OnClickListener dayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags are fresh objects set in refresh. Blank cells have a null tag.
            Calendar day = (Calendar) v.getTag();
            if (day == null) {
                return;
            }
            if (multiSelectListener != null) {
                // Toggle. Removing is silent; only an add calls onCalendarMultiSelect, with no
                // upper limit.
                if (!multiSelect.remove(day)) {
                    multiSelect.add(day);
                    multiSelectListener.onCalendarMultiSelect(day, multiSelect.size(), Integer.MAX_VALUE);
                }
                refresh();
                return;
            }
            // Starts a new range when nothing is picked or a range is already complete.
            if (selectStart == null || selectEnd != null) {
                selectStart = day;
                selectEnd = null;
            } else if (day.compareTo(selectStart) < 0) {
                selectEnd = selectStart;
                selectStart = day;
            } else if (day.compareTo(selectStart) > 0) {
                selectEnd = day;
            }
            refresh();
        }
    };

    // 按显示的月份、标记和选择重画每一格
    private void refresh() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        // Number of blank cells before day 1. Example: if the 1st is a Wednesday, DAY_OF_WEEK is
        // 4, offset is 3, and cell 3 shows "1".
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        int selectColor = ContextCompat.getColor(getContext(), R.color.color_108EE9);
        for (int i = 0; i < dayViews.size(); i++) {
            TextView cell = dayViews.get(i);
            int dayOfMonth = i - offset + 1;
            // Cells are reused across months, so the old background is cleared first.
            cell.setBackground(null);
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setTag(null);
                // Non-clickable blanks, plus the null-tag check in dayClick, keep taps outside the
                // month ignored.
                cell.setClickable(false);
                continue;
            }
            Calendar day = of(showYear, showMonth, dayOfMonth);
            cell.setText(String.valueOf(dayOfMonth));
            cell.setTag(day);
            cell.setClickable(true);
            cell.setTypeface(null, day.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            int scheme = schemeColor(day);
            // Schemed days use their own color; 0 means unmarked and gets the default text color.
            cell.setTextColor(scheme != 0 ? scheme : ContextCompat.getColor(getContext(), R.color.color_333333));
            boolean isEnd = day.equals(selectStart) || day.equals(selectEnd) || multiSelect.contains(day);
            boolean inRange = selectStart != null && selectEnd != null
                    && day.compareTo(selectStart) > 0 && day.compareTo(selectEnd) < 0;
            if (isEnd) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectColor);
                cell.setBackground(circle);
                // A selected day's white text overrides any scheme color.
                cell.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
            } else if (inRange) {
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D6ECFB));
            }
        }
    }

    private int schemeColor(Calendar day) {
        // First matching entry wins if a date appears more than once.
        for (Calendar scheme : schemeDates) {
            if (scheme.equals(day)) {
                return scheme.getSchemeColor();
            }
        }
        return 0;
    }

    private static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static Calendar copy(Calendar day) {
        return day == null ? null : of(day.getYear(), day.getMonth(), day.getDay());
    }
}
