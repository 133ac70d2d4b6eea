package com.pellerex.sulian.mvp.model.bean;

import java.util.List;

/**
 * 省份（assets/province.json 的一项）：省名和它的城市，每个城市带区县列表。城市选择器的第一列显示省名。
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    /**
     * Returns the field named city. Gson maps by field name, so the JSON key stays "city" whatever
     * this getter is called.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /** The picker shows each item's text. */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Static, so Gson can create cities without an enclosing JsonBean instance.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
