/*
 * Describes one selectable recording time entry: its id, the recording time as an int, the display
 * text, and three separate flags for selectability, expiry and current selection.
 */
package com.pellerex.sulian.mvp.model.bean;

public class RecordSelectTimeBean {
    private int id;
    private int recordTime;
    private String time;
    /**
     * The three flags are independent fields. Nothing here stops an entry from being both stale
     * and selected, so callers must enforce any such rule.
     */
    private boolean isSelectOk;
    private boolean isStaleDated;
    private boolean isSelect;

    /**
     * The argument order must match this order exactly, since the three booleans are adjacent and
     * a swap still compiles.
     */
    public RecordSelectTimeBean(int id, int recordTime, String time, boolean isSelectOk, boolean isStaleDated, boolean isSelect) {
        this.id = id;
        this.recordTime = recordTime;
        this.time = time;
        this.isSelectOk = isSelectOk;
        this.isStaleDated = isStaleDated;
        this.isSelect = isSelect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelectOk() {
        return isSelectOk;
    }

    public void setSelectOk(boolean selectOk) {
        isSelectOk = selectOk;
    }

    public boolean isStaleDated() {
        return isStaleDated;
    }

    public void setStaleDated(boolean staleDated) {
        isStaleDated = staleDated;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
