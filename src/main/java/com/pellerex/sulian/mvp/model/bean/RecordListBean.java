/*
 * Pairs a record node string with a URL string. Both are null until set, and neither is checked.
 */
package com.pellerex.sulian.mvp.model.bean;

public class RecordListBean {
    private String recordnode;
    private String url;

    public String getRecordnode() {
        return recordnode;
    }

    public void setRecordnode(String recordnode) {
        this.recordnode = recordnode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
