package com.pellerex.sulian.mvp.model.bean;

/**
 * Text of a confirm dialog (AlertAppDialog, AlertToRechargePlatformDialog): an optional title, the
 * message, and a type that callers set to 0.
 */
public class AlertBean {
    /**
     * Stays 0 if never set, which matches what callers pass.
     */
    private int type;
    /**
     * Left null when the dialog has no title. The alert text is the only part always needed.
     */
    private String title;
    private String alert;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
