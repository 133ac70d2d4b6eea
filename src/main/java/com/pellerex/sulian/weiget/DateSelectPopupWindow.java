package com.pellerex.sulian.weiget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.view.haibin.Calendar;
import com.pellerex.sulian.view.haibin.CalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择查询轨迹的日期：一个月历，标出有轨迹的日子，点一天或先后点两天选一段。
 * 点“确定”时把选中的日子（按日期先后）交给 CallbackAction.OnSelectDate，由调用方决定是否关闭；
 * 点“取消”或窗口外关闭。
 */
public class DateSelectPopupWindow extends PopupWindow {
    private final CalendarView calendarView;
    private CallbackAction callbackAction;

    public interface CallbackAction {
        void OnSelectDate(List<Calendar> calendarList);
    }

    /**
     * @param markedDays 有轨迹的日子，按各自的 schemeColor 标出
     * @param current    打开时显示它所在的月份并选中它
     */
    public DateSelectPopupWindow(Activity activity, ArrayList<Calendar> markedDays, Calendar current) {
        // Focusable, so the window takes touches and the back key closes it.
        super(activity.getLayoutInflater().inflate(R.layout.popup_date_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background lets outside touches and the back key dismiss the popup on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = getContentView();
        final TextView tvMonth = view.findViewById(R.id.tv_month);
        calendarView = view.findViewById(R.id.calendar_view);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The month is not zero-padded, so March shows as the year followed by "-3".
                tvMonth.setText(year + "-" + month);
            }
        });
        calendarView.setSchemeDate(markedDays);
        if (current != null) {
            calendarView.setSelectCalendar(current);
            calendarView.scrollToCalendar(current.getYear(), current.getMonth());
        } else {
            java.util.Calendar today = java.util.Calendar.getInstance();
            // java.util.Calendar counts months from 0 and the calendar view from 1, so March (2)
            // is passed as 3.
            calendarView.scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
        }
        view.findViewById(R.id.tv_pre_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        view.findViewById(R.id.tv_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, confirming does nothing and the window stays open.
                if (callbackAction != null) {
                    // The window is not dismissed here; the callback decides whether it closes.
                    callbackAction.OnSelectDate(calendarView.getSelectCalendarRange());
                }
            }
        });
    }

    public void setCallbackAction(CallbackAction callbackAction) {
        this.callbackAction = callbackAction;
    }
}
