package com.pellerex.sulian.mvp.model.bean;

/**
 * 地图类型选项
 */
public class MapTypeBean {
    private int drawableId;
    private String name;
    private boolean select;

    public MapTypeBean(int drawableId, String name, boolean select) {
        this.drawableId = drawableId;
        this.name = name;
        this.select = select;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only select changes after construction, so choosing another map type flips flags on the
     * existing items.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
