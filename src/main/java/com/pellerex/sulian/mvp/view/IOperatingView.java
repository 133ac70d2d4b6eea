/*
 * Adds one result callback with an int type and raw bytes, plus an error callback.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface IOperatingView extends BaseIView {
    void getOperatingSuccess(int type, byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);
}
