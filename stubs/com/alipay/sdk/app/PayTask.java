/*
 * Stand-in for the Alipay SDK's PayTask (billing, not rebuilt): no Alipay app or account is here,
 * so payV2 answers that the order was not paid (resultStatus 6001, the payer left the payment)
 * with the order it was given. Only a test's own call to answerPaid(true) makes it answer paid
 * (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Called by tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Returns at once; the SDK's call blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
