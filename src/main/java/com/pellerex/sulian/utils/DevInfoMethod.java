/*
 * Builds the list of IMEI strings from the device list held by the application instance, one entry
 * per device in list order.
 */
package com.pellerex.sulian.utils;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.proto.ProtoOne;

import java.util.ArrayList;
import java.util.List;

public class DevInfoMethod {

    /**
     * One shared list is reused by every call, so a list returned earlier is cleared and refilled
     * by the next call.
     */
    static List<String> imei = new ArrayList<>();

    public static List<String> getImeis(){
        if(imei!=null){
            imei.clear();
        }
        // The device list is re-read on each pass; a null list ends the loop at once and leaves
        // the result empty.
        for (int i = 0; (MyApplication.getInstance().getDeviceInfoList()!=null && i < MyApplication.getInstance().getDeviceInfoList().size()); i++) {
            ProtoOne.DeviceInfo info = com.pellerex.sulian.base.MyApplication.getInstance().getDeviceInfoList().get(i);
            imei.add(info.getImei());
        }
        return imei;
    }


}
