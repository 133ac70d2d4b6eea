package com.pellerex.sulian.mvp.model.bean;

/**
 * 功能列表的一格：功能号、名称、图标
 */
public class FunctionBean {
    private int id;
    private String name;
    private int drawableId;

    /**
     * Fixed at construction, with no setters. A changed label or icon needs a new item.
     */
    public FunctionBean(int id, String name, int drawableId) {
        this.id = id;
        this.name = name;
        this.drawableId = drawableId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
