package com.pellerex.sulian.utils;

import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;

/**
 * 服务器错误码的提示文字
 */
public class ErrorValue {

    /**
     * Codes other than -1 and 2 to 8, including 0 and 1, all give err_server. The text comes from
     * MyApplication's resources, so it follows the app's language.
     */
    public static String getErrorText(int code) {
        int res;
        switch (code) {
            case -1:
                res = R.string.err_network;
                break;
            case 2:
                res = R.string.err_no_account;
                break;
            case 3:
                res = R.string.err_wrong_password;
                break;
            case 4:
                res = R.string.err_no_device;
                break;
            case 5:
                res = R.string.err_no_permission;
                break;
            case 6:
                res = R.string.err_bad_request;
                break;
            case 7:
                res = R.string.err_device_offline;
                break;
            case 8:
                res = R.string.err_expired;
                break;
            default:
                res = R.string.err_server;
                break;
        }
        return MyApplication.getInstance().getString(res);
    }
}
