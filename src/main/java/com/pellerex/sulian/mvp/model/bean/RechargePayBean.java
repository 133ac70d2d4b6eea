package com.pellerex.sulian.mvp.model.bean;

/**
 * 充值页的一种支付方式：id 0 微信、1 支付宝，name 为显示的名称，select 为是否选中
 */
public class RechargePayBean {
    private int id;
    private String name;
    private boolean select;

    public RechargePayBean(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only select changes after construction. Switching payment method flips flags on the existing
     * items.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
