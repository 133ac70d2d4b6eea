/*
 * Bottom dialog that lists two duration choices through ModeLongAdapter. The device type given to
 * show() decides which pair of ModeLongBean entries is built when the dialog is created. Tapping a
 * row passes that bean's getMode_long() and getShowLong() to the callback and closes the dialog.
 * The cancel view closes it without calling back.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.ModeLongAdapter;
import com.pellerex.sulian.mvp.model.bean.ModeLongBean;
import com.pellerex.sulian.utils.FunctionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of two duration choices whose values depend on the device type passed to
 * show().
 */
public class SelectModelLongDialog extends DialogFragment {
    private TextView tvDismiss;
    private onSelectModeLongChange longChange;
    private ModeLongAdapter mAdapter;
    private List<ModeLongBean> modeLongBeans;
    private ListView mListView;
    private String deviceType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView((ViewGroup) View.inflate(getActivity(), R.layout.dialog_set_mode, null));
        dialog.setCanceledOnTouchOutside(true);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lps = window.getAttributes();
            // Height is one third of the screen, rounded down. For example, 1920/3 gives 640
            // pixels, and the list scrolls inside that space.
            int height = ScreenUtils.getScreenHeight() / 3;
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            lps.width = width;
            lps.height = height;
            lps.gravity = Gravity.BOTTOM;
            window.setAttributes(lps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is rebuilt each time the dialog is created, so it reflects the deviceType
        // stored at that moment.
        modeLongBeans = new ArrayList<>();
        // deviceType is read when the dialog is built, so it must be set through show() before
        // super.show() creates the view.
        if (FunctionType.isModeForSuperPower(deviceType)) {
            modeLongBeans.add(new ModeLongBean(1, 180, "3分钟"));
            modeLongBeans.add(new ModeLongBean(2, 300, "5分钟"));
        } else {
            modeLongBeans.add(new ModeLongBean(1, 30, "30秒"));
            modeLongBeans.add(new ModeLongBean(2, 60, "60秒"));
        }

        mListView = dialog.findViewById(R.id.listView);
        tvDismiss = dialog.findViewById(R.id.tv_cancel);

        // The adapter and the click handler share the same modeLongBeans list, so a row position
        // is also an index into that list.
        mAdapter = new ModeLongAdapter(getActivity(), R.layout.item_mode_long, modeLongBeans);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight to the bean. Tapping the second row, for example, reads
                // modeLongBeans.get(1).
                int mode_long = modeLongBeans.get(i).getMode_long();
                String showLong = modeLongBeans.get(i).getShowLong();
                // Without a callback the choice is dropped, but the dialog still closes.
                if (longChange != null) {
                    longChange.onSelectModeLong(mode_long, showLong);
                }
                dismiss();
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Stores deviceType and the callback before super.show(), because initView() reads deviceType
     * while the dialog is being built.
     */
    public void show(FragmentManager fm, String deviceType, onSelectModeLongChange longChange) {
        if (isAdded()) {
            dismiss();
        }
        this.deviceType = deviceType;
        this.longChange = longChange;
        super.show(fm, "SelectModelLongDialog");
    }

    /**
     * Receives the chosen bean's getMode_long() value and its getShowLong() label.
     */
    public interface onSelectModeLongChange {
        public void onSelectModeLong(int mode_long, String showLong);
    }
}
