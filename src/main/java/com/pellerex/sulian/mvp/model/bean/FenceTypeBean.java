package com.pellerex.sulian.mvp.model.bean;

/**
 * 报警类型选择里的一项：类型 0-3、显示的名称，select 为当前选中的类型。
 */
public class FenceTypeBean {
    private int type;
    private String name;
    private boolean select;

    /**
     * There are no setters, so changing the chosen type means building new items.
     */
    public FenceTypeBean(int type, String name, boolean select) {
        this.type = type;
        this.name = name;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
