package com.pellerex.sulian.mvp.model.bean;

/**
 * 设备图标选项：名称、图片，是否选中
 */
public class CheckIconBean {
    private String name;
    private int imageId;
    private boolean select;

    public CheckIconBean(String name, int imageId, boolean select) {
        this.name = name;
        this.imageId = imageId;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only select can change, so a picker moves the selection without rebuilding its options.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
