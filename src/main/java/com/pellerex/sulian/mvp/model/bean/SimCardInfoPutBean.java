/*
 * Groups an API id, a method name and a parameters string into one request object. Getters return
 * the stored values unchanged.
 */
package com.pellerex.sulian.mvp.model.bean;

public class SimCardInfoPutBean {
    private String APIID;
    private String Method;
    /**
     * The parameters arrive as one already-built string, so any inner structure must be formatted
     * by the caller before it is set.
     */
    private String Parameters;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getParameters() {
        return Parameters;
    }

    public void setParameters(String parameters) {
        Parameters = parameters;
    }
}
