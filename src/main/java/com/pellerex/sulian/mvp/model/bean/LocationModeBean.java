package com.pellerex.sulian.mvp.model.bean;

/**
 * 定位模式列表的一项：模式号、标题（可带所选时间或时长）、说明、是否选中
 */
public class LocationModeBean {
    private int id;
    private String title;
    private String description;
    private boolean select;

    public LocationModeBean(int id, String title, String description, boolean select) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title can change so the list can show the chosen time or duration in place. id and
     * description stay fixed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Selection is toggled on the existing items, not by rebuilding the list.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
