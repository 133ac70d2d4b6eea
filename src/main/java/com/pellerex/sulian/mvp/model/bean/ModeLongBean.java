/*
 * Pairs an id with an integer mode length and the text shown for it. The constructor is the only
 * one, so every instance needs all three values.
 */
package com.pellerex.sulian.mvp.model.bean;

public class ModeLongBean {
    private int id;
    private int mode_long;
    private String showLong;

    /**
     * Arguments are stored unchanged, with no range or null checks.
     */
    public ModeLongBean(int id, int mode_long, String showLong) {
        this.id = id;
        this.mode_long = mode_long;
        this.showLong = showLong;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMode_long() {
        return mode_long;
    }

    public void setMode_long(int mode_long) {
        this.mode_long = mode_long;
    }

    public String getShowLong() {
        return showLong;
    }

    public void setShowLong(String showLong) {
        this.showLong = showLong;
    }
}
