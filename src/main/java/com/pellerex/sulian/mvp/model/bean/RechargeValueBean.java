package com.pellerex.sulian.mvp.model.bean;

/**
 * 充值页的一个套餐：type 1 流量、2 短信、3 基本套餐，combo 为套餐量（MB、条或年），amount 为价格（元），
 * select 为是否选中；click 为能否选，新建时能选，卡过期或流量超标时充值页把不能买的套餐设为不能选
 */
public class RechargeValueBean {
    private int type;
    private int combo;
    /**
     * An int in yuan, so fractional prices such as 9.5 cannot be held.
     */
    private int amount;
    private boolean select;
    /**
     * Starts true because the constructor does not take it. A package becomes unselectable only
     * through setClick(false).
     */
    private boolean click = true;

    public RechargeValueBean(int type, int combo, int amount, boolean select) {
        this.type = type;
        this.combo = combo;
        this.amount = amount;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public int getCombo() {
        return combo;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
