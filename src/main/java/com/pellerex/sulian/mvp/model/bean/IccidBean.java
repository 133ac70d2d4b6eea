/*
 * Wraps a single ICCID string, null until set.
 */
package com.pellerex.sulian.mvp.model.bean;

public class IccidBean {

    private String ICCID;

    public String getICCID() {
        return ICCID;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }
}
