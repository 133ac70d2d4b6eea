package com.pellerex.sulian.weiget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellerex.sulian.R;

import java.util.Locale;

/**
 * 底部弹出的时间选择（定时休眠的时间）：打开时显示传入的 "HH:mm"（为空或格式不对时 00:00），
 * 确定后把所选时间以 "HH:mm" 交给监听
 */
public class SelectTimeDialog extends DialogFragment {
    private String currentTime;
    private onSelectTimeChange timeChange;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(getActivity(), R.layout.dialog_select_time, null));
        dialog.setCanceledOnTouchOutside(true);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lps = window.getAttributes();
            lps.width = WindowManager.LayoutParams.MATCH_PARENT;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.BOTTOM;
            window.setAttributes(lps);
        }

        final TimePicker timePicker = dialog.findViewById(R.id.time_picker);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        // 24-hour view, so the hour read back is 0 to 23 and needs no AM/PM handling.
        timePicker.setIs24HourView(true);
        int hour = 0;
        int minute = 0;
        // Accepts one- or two-digit hours: "7:05" opens at 7 and 5, while "7:5" or null opens at
        // 00:00.
        if (currentTime != null && currentTime.matches("\\d{1,2}:\\d{2}")) {
            String[] split = currentTime.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
        }
        // setHour/getHour need API 23; the app runs from API 21
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeChange != null) {
                    // Pads both parts and uses ASCII digits whatever the device locale: 7 and 5
                    // give "07:05".
                    timeChange.onSelectTime(String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                }
                // Closes after reporting, and also when no listener is set.
                dismiss();
            }
        });
    }

    public void show(FragmentManager fm, String currentTime, onSelectTimeChange timeChange) {
        // Showing a fragment that is already added throws, so any open instance is closed first.
        if (isAdded()) {
            dismiss();
        }
        this.currentTime = currentTime;
        this.timeChange = timeChange;
        super.show(fm, "SelectTimeDialog");
    }

    public interface onSelectTimeChange {
        public void onSelectTime(String time);
    }
}
