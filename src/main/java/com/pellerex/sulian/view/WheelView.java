package com.pellerex.sulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 滚轮：显示一列文字，滚到哪一项就选中哪一项（DateTimePicker 的年、月、日、时、分）。
 * 每选定一项即回调 endSelect，id 为该项的序号（从 0 开始）。
 */
public class WheelView extends NumberPicker {

    /**
     * Only endSelect is called by this class; selecting is never invoked here.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private OnSelectListener mOnSelectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fires for user scrolling only. setDefault's setValue does not reach the callback.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mOnSelectListener != null) {
                    // newVal is the item index, valid while mData matches the range set in
                    // setData.
                    mOnSelectListener.endSelect(newVal, mData.get(newVal));
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setData(ArrayList<String> data) {
        mData = data;
        // 先去掉旧文字再改范围，新范围可能比旧文字多
        setDisplayedValues(null);
        setMinValue(0);
        // Range is 0..size-1, so values map directly to list indexes.
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[0]));
    }

    /**
     * 换一组文字（如月份变了天数也变），原选中项超出时落在最后一项
     */
    public void resetData(ArrayList<String> data) {
        // NumberPicker clamps the current value into the new range, e.g. index 30 becomes 27 for a
        // 28-item list.
        setData(data);
    }

    /**
     * 选中第 index 项，不回调
     */
    public void setDefault(int index) {
        setValue(index);
    }
}
