/*
 * Holds what is collected to add a device: a group id and name, the device's IMEI and password,
 * and whether the group is new. Plain getters and setters only, with no checks.
 */
package com.pellerex.sulian.mvp.model.bean;

public class AddDeviceBean {
    private long mGid;
    private String mGname;
    private String mImei;
    private String mPassword;
    /**
     * Nothing here ties this flag to mGid or mGname. The caller decides which of them applies.
     */
    private boolean isNewGroup;

    public long getmGid() {
        return mGid;
    }

    public void setmGid(long mGid) {
        this.mGid = mGid;
    }

    public String getmGname() {
        return mGname;
    }

    public void setmGname(String mGname) {
        this.mGname = mGname;
    }

    public String getmImei() {
        return mImei;
    }

    public void setmImei(String mImei) {
        this.mImei = mImei;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public boolean isNewGroup() {
        return isNewGroup;
    }

    public void setNewGroup(boolean newGroup) {
        isNewGroup = newGroup;
    }
}
