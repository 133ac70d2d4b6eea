package com.pellerex.sulian.mvp.model.bean;

/**
 * 指令菜单的一格：菜单号、图标、名称
 */
public class CommunicationMenuBean {
    private int id;
    private int imageId;
    private String menuName;

    /**
     * All fields are fixed here and there are no setters. Changing an entry means replacing it.
     */
    public CommunicationMenuBean(int id, int imageId, String menuName) {
        this.id = id;
        this.imageId = imageId;
        this.menuName = menuName;
    }

    public int getId() {
        return id;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMenuName() {
        return menuName;
    }
}
