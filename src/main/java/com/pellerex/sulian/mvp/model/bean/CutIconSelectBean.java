package com.pellerex.sulian.mvp.model.bean;

/**
 * The car icon chosen for one device: iconId "0".."10" picks the icon_car_* drawable set. A list of
 * these is kept as JSON under the "icon_type" preference.
 */
public class CutIconSelectBean {
    private String imei;
    /**
     * Held as a String such as "10". Compare it with equals(), since == tests identity.
     */
    private String iconId;

    public CutIconSelectBean(String imei, String iconId) {
        this.imei = imei;
        this.iconId = iconId;
    }

    public String getImei() {
        return imei;
    }

    public String getIconId() {
        return iconId;
    }
}
