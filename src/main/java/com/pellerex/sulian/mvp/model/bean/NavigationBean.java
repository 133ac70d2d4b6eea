package com.pellerex.sulian.mvp.model.bean;

/**
 * 导航选择里的一项：id 0 高德、1 百度、2 腾讯地图，name 为显示的名称，
 * install 表示列表建立时该应用是否已安装。
 */
public class NavigationBean {
    private int id;
    private String name;
    private boolean install;

    /**
     * Fields are fixed once built. Rebuild the list to refresh install after an app is added or
     * removed.
     */
    public NavigationBean(int id, String name, boolean install) {
        this.id = id;
        this.name = name;
        this.install = install;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isInstall() {
        return install;
    }
}
