package com.pellerex.sulian.mvp.model.bean;

/**
 * 百度逆地理编码（MapService）的返回；应用里还没有调用它的地方，字段随调用方加入
 */
public class BaiduMapAddressBean {
}
