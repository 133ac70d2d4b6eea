package com.pellerex.sulian.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Only the two-argument constructor exists, so the view is normally inflated from layout XML.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
