/*
 * Replacement for Android-PickerView's (not served) time picker, written from its caller: a dialog
 * with a wheel (the platform's NumberPicker) for each column the type asks for, which offers only
 * the dates within the range, and reports the picked date to the listener on submit.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    /** The columns in the order of the type array: year, month, day, hour, minute, second. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final Wheel[] wheels = new Wheel[FIELDS.length];
    private final Calendar date = Calendar.getInstance();
    private final Calendar startDate = Calendar.getInstance();
    private final Calendar endDate = Calendar.getInstance();
    private boolean refreshing;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String titleText, String cancelText,
                          String submitText, boolean outSideCancelable) {
        this.startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        this.endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (startDate != null && endDate != null) {
            this.startDate.setTimeInMillis(startDate.getTimeInMillis());
            this.endDate.setTimeInMillis(endDate.getTimeInMillis());
        }
        if (date != null) {
            this.date.setTimeInMillis(date.getTimeInMillis());
        }
        this.date.set(Calendar.MILLISECOND, 0);

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, cancelText);
        TextView title = text(context, titleText);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, submitText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = new Wheel(context);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    picked();
                }
            });
            row.addView(wheels[i]);
        }
        root.addView(row);
        dialog.setContentView(root);
        refresh();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked();
                dialog.dismiss();
                listener.onTimeSelect(TimePickerView.this.date.getTime(), null);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    /** Takes each shown wheel's value into the date, top column first, then narrows the wheels to it. */
    private void picked() {
        if (refreshing) {
            return;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE) {
                int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    date.set(Calendar.DAY_OF_MONTH, Math.min(value, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    // a year or month change keeps the day where the new month has it, else takes its last day
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    date.set(FIELDS[i], value);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
            }
        }
        refresh();
    }

    /**
     * Keeps the date within the range and gives each wheel the values the range leaves for it: a
     * column's first and last values are the range's own while the columns above it stand at the
     * range's first or last date.
     */
    private void refresh() {
        refreshing = true;
        if (date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        } else if (date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? startDate.get(field) : date.getActualMinimum(field);
            int max = atEnd ? endDate.get(field) : date.getActualMaximum(field);
            wheels[i].setMinValue(0);   // the new bounds may lie outside the old ones
            wheels[i].setMaxValue(max + offset);
            wheels[i].setMinValue(min + offset);
            wheels[i].setValue(date.get(field) + offset);
            atStart &= date.get(field) == startDate.get(field);
            atEnd &= date.get(field) == endDate.get(field);
        }
        refreshing = false;
    }

    /** A wheel whose value set by code (as by a finger) is taken as picked too. */
    private class Wheel extends NumberPicker {
        Wheel(Context context) {
            super(context);
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            picked();
        }
    }
}
