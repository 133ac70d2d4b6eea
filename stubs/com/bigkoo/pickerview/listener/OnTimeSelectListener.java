/* Replacement for Android-PickerView's (not served) time listener, written from its caller: told the picked date on submit. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view the picker was shown for; show() with none gives null. */
    void onTimeSelect(Date date, View v);
}
