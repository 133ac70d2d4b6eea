package com.pellerex.sulian.mvp.model.bean;

/**
 * 应用更新检查（PublicService.getAppUpdate）的返回；应用里还没有调用它的地方，字段随调用方加入
 */
public class AppUpdateBean {
}
