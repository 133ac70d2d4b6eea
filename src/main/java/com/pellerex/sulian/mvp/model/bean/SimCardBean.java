/*
 * Holds a result flag and a content string, false and null until set.
 */
package com.pellerex.sulian.mvp.model.bean;

public class SimCardBean {
    private boolean Result;
    private String Content;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
