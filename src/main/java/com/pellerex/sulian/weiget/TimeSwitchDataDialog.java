/*
 * Full-width bottom dialog built around a multi-select CalendarView for picking days. Days passed
 * to show() in mDatas are preselected in the month the calendar reports as current. openStateValue
 * limits what can be picked: 0 rejects every pick, 2 keeps only days from today onward in the
 * current month, and any other value accepts all picks. When the visible month changes, selections
 * outside it are removed. Confirm passes the calendar's selection list to the callback.
 */
package com.pellerex.sulian.weiget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.view.haibin.Calendar;
import com.pellerex.sulian.view.haibin.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class TimeSwitchDataDialog extends DialogFragment {
    private TextView tvData, tvConfirm, tvDismiss;
    private CalendarView calendarView;
    private onTimeSwitchDataChange dataChange;
    /**
     * Starts at 0, so an instance shown without this class's show() rejects every pick.
     */
    private int openStateValue = 0;
    private List<Integer> mDatas;//自定义，选择月份，日期

    /**
     * Taken from the calendar when the dialog is built and used only to place the mDatas days. The
     * month listener's parameters shadow both fields.
     */
    private int year;
    private int month;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView((ViewGroup) View.inflate(getActivity(), R.layout.dialog_time_switch_data, null));
        dialog.setCanceledOnTouchOutside(true);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lps = window.getAttributes();
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            lps.width = width;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.BOTTOM;
            window.setAttributes(lps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvData = dialog.findViewById(R.id.tv_data);
        tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvDismiss = dialog.findViewById(R.id.tv_cancel);

        calendarView = dialog.findViewById(R.id.calendarView);
        calendarView.clearMultiSelect();
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        //添加多选
        for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
            calendarView.putMultiSelect(getCalendar(year, month, mDatas.get(i)));
        }

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Format pads to width: month 3 with day 7 shows as the four-digit year followed
                // by -03-07.
                tvData.setText(String.format("%04d-%02d-%02d", year, month, calendarView.getCurDay()));

                // Off-month entries are gathered first and removed in a second loop. This way the
                // list returned by getMultiSelectCalendars is not changed while it is being
                // iterated.
                List<Calendar> multiSelectCalendars = calendarView.getMultiSelectCalendars();
                List<Calendar> multilist = new ArrayList<>();
                if (multiSelectCalendars != null) {
                    for (Calendar calendar : multiSelectCalendars) {
                        if (!(calendar.getYear() == year && calendar.getMonth() == month)) {
                            multilist.add(calendar);
                        }
                    }
                }
                for (Calendar multilistBean : multilist) {
                    calendarView.removeMultiSelect(multilistBean);
                }
            }
        });


        calendarView.setOnCalendarMultiSelectListener(new CalendarView.OnCalendarMultiSelectListener() {
            @Override
            public void onCalendarMultiSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {

            }

            @Override
            public void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize) {
                if (openStateValue == 2) {//判断当前月份
                    // java.util.Calendar.MONTH counts from 0, so adding 1 gives the month in the 1
                    // to 12 range that is compared with calendar.getMonth().
                    int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
                    if (calendar.getMonth() != month) {
                        calendarView.removeMultiSelect(calendar);
                        ToastUtils.show(getString(R.string.txt_current_month));
                        return;
                    }
                    int day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE);
                    // Only earlier days are removed. If today is the 15th, picking the 14th is
                    // undone with a toast, while the 15th stays selected.
                    if (calendar.getDay() < day) {
                        calendarView.removeMultiSelect(calendar);
                        ToastUtils.show(getString(R.string.txt_current_day));
                    }
                } else if (openStateValue == 0) {//每天，不可选择日期
                    calendarView.removeMultiSelect(calendar);
                    ToastUtils.show(getString(R.string.txt_every_day));
                }
            }
        });
        calendarView.scrollToCurrent();

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selection as the calendar holds it when tapped, even if nothing is
                // selected. Cancel sends nothing.
                if (dataChange != null) {
                    dataChange.onDataSelect(calendarView.getMultiSelectCalendars());
                }

                dismiss();
            }
        });
    }

    /**
     * Builds a library Calendar with only year, month and day set, as needed for putMultiSelect.
     */
    private Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }


    /**
     * Stores the mode, the preset days and the callback before super.show(), since initView()
     * reads mDatas and the click listeners read openStateValue.
     */
    public void show(FragmentManager fm, int openStateValue, List<Integer> mDatas, onTimeSwitchDataChange dataChange) {
        if (isAdded()) {
            dismiss();
        }
        this.openStateValue = openStateValue;
        this.mDatas = mDatas;
        this.dataChange = dataChange;
        super.show(fm, "TimeSwitchDataDialog");
    }

    /**
     * Receives the calendar's multi-select list at the moment confirm is tapped.
     */
    public interface onTimeSwitchDataChange {
        public void onDataSelect(List<Calendar> mDatas);
    }
}
